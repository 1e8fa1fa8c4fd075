/*
 * Listens to the server2 retry that PhotoLoadRunnable4 starts. It hides the grid activity's
 * progress on either outcome and starts nothing further, so the retry chain ends here after a
 * single retry.
 */
package app.gallery;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BlurRefreshCallback implements RequestListener<Drawable> {
    public final BlurPhotoPostCallback owner;

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Progress is hidden even on failure, so the indicator cannot stay up after the retry
        // fails.
        owner.owner.gridActivity.hideProgress();
        // False keeps Glide's default handling of the failure or resource on the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.owner.gridActivity.hideProgress();
        return false;
    }

    public BlurRefreshCallback(BlurPhotoPostCallback blurPhotoPostCallback) {
        this.owner = blurPhotoPostCallback;
    }
}
