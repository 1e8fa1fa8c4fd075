/*
 * Glide listener for the overlay image. It reaches the blur activity through owner.owner, meaning
 * the BlurPhotoBitmapCallback and then its BlurPhotoLoader. Both callbacks return false, so Glide
 * still sets the drawable, or applies its failure handling, on the overlay target after the alpha
 * bar has been updated.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import util.ViewUtils;

/**
 * Shows the alpha bar when the image is ready and hides it when the load fails. The progress indicator is hidden either way.
 */
public final class EditorUpdateCallback implements RequestListener<Drawable> {
    public final BlurPhotoBitmapCallback owner;

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.setVisibility(owner.owner.activity.alphaBar, View.VISIBLE);
        owner.owner.activity.hideProgress();
        return false;
    }

    public EditorUpdateCallback(BlurPhotoBitmapCallback editorPhotoLoadCallback) {
        this.owner = editorPhotoLoadCallback;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Hiding the bar on failure means the alpha control never shows without a loaded overlay.
        ViewUtils.setVisibility(owner.owner.activity.alphaBar, View.GONE);
        owner.owner.activity.hideProgress();
        return false;
    }
}
