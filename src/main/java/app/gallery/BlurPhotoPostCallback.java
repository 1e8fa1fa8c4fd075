/*
 * Glide listener for a frame load started from a GridPhotoListener. On failure it posts a
 * PhotoLoadRunnable4 to the main thread, which retries the photo from its server2 URL. On success
 * it hides the grid activity's progress indicator.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.bean.NE_Photo;

public final class BlurPhotoPostCallback implements RequestListener<Drawable> {
    public final GridPhotoListener owner;
    public final NE_Photo photo;

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The retry is posted rather than run inline, so the new request starts on the main thread
        // after this callback returns.
        new Handler(Looper.getMainLooper()).post(new PhotoLoadRunnable4(this, this.photo));
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.gridActivity.hideProgress();
        // False lets Glide set the drawable on the target as usual.
        return false;
    }

    public BlurPhotoPostCallback(GridPhotoListener gridPhotoListener, NE_Photo photo) {
        this.owner = gridPhotoListener;
        this.photo = photo;
    }
}
