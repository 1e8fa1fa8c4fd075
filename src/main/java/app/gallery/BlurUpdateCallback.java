/*
 * Glide listener that hides the blur activity's progress indicator whatever the result. It reaches
 * the activity through a BlurPhotoLoadCallback and its BlurPhotoLoader.
 */
package app.gallery;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BlurUpdateCallback implements RequestListener<Drawable> {
    public final BlurPhotoLoadCallback owner;

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        owner.owner.activity.hideProgress();
        // Returning false in both callbacks leaves Glide's normal target handling unchanged.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.owner.activity.hideProgress();
        return false;
    }

    public BlurUpdateCallback(BlurPhotoLoadCallback photoLoadCallback) {
        this.owner = photoLoadCallback;
    }
}
