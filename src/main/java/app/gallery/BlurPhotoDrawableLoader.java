/*
 * First Glide listener for the grid activity's overlay photo. Success hides progress and shows the
 * alpha seek bar. Failure posts PhotoLoadRunnable3 to the main thread, which reloads from the
 * photo's second server URL with BlurPhotoDrawableCallback attached. Together they give one retry.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.bean.NE_Photo;
import util.ViewUtils;

public final class BlurPhotoDrawableLoader implements RequestListener<Drawable> {
    public final GridPhotoListener owner;
    public final NE_Photo photo;
    public BlurPhotoDrawableLoader(GridPhotoListener listener, NE_Photo photo) { this.owner = listener; this.photo = photo; }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Posting to the main looper defers the retry until this callback has returned.
        new Handler(Looper.getMainLooper())
                .post(new PhotoLoadRunnable3(this, this.photo));
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable d, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // owner is the GridPhotoListener, whose gridActivity holds the views updated here.
        GridPhotoListener listener = this.owner;
        listener.gridActivity.hideProgress();
        ViewUtils.setVisibility(listener.gridActivity.alphaSeekBar, View.VISIBLE);
        return false;
    }
}
