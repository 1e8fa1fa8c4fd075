/*
 * Final listener for the blur activity's overlay retry, reached through owner.owner from the
 * BlurPhotoBitmapCallback chain. It hides progress either way and shows the alpha bar only on
 * success.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import util.ViewUtils;

public final class PhotoDrawableCallback implements RequestListener<Drawable> {
    public final BlurPhotoBitmapCallback owner;
    public PhotoDrawableCallback(BlurPhotoBitmapCallback callback) { this.owner = callback; }

    @Override
    public final boolean onResourceReady(Drawable d, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.setVisibility(this.owner.owner.activity.alphaBar, View.VISIBLE);
        this.owner.owner.activity.hideProgress();
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // No retry starts here, so the chain stops after the second failure.
        ViewUtils.setVisibility(this.owner.owner.activity.alphaBar, View.GONE);
        this.owner.owner.activity.hideProgress();
        return false;
    }
}
