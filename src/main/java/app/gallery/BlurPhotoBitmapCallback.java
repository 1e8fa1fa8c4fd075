/*
 * Glide listener for the blur activity's overlay photo. Success hides progress and shows the alpha
 * bar. Failure posts a MultiTaskRunnable of kind 1 to the main thread, which reloads from the
 * photo's second server URL with PhotoDrawableCallback attached.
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

public final class BlurPhotoBitmapCallback implements RequestListener<Drawable> {
    public final BlurPhotoLoader owner;
    public final NE_Photo photo;

    public BlurPhotoBitmapCallback(BlurPhotoLoader loader, NE_Photo photo) {
        this.owner = loader;
        this.photo = photo;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The retry is posted to the main looper rather than started inline, so it begins only
        // after this callback has returned.
        new Handler(Looper.getMainLooper())
                .post(new MultiTaskRunnable(this, 1, this.photo));
        // Returning false lets Glide go on with its usual failure handling for the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable d, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        BlurPhotoLoader loader = this.owner;
        loader.activity.hideProgress();
        ViewUtils.setVisibility(loader.activity.alphaBar, View.VISIBLE);
        // false lets Glide deliver the drawable to the target as normal.
        return false;
    }
}
