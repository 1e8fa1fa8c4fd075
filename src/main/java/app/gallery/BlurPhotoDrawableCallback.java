/*
 * Final listener for the grid activity's overlay retry, reached through owner.owner
 * (BlurPhotoDrawableLoader, then GridPhotoListener). Both outcomes hide progress; success shows
 * the alpha seek bar.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import util.ViewUtils;

public final class BlurPhotoDrawableCallback implements RequestListener<Drawable> {
    public final BlurPhotoDrawableLoader owner;
    public BlurPhotoDrawableCallback(BlurPhotoDrawableLoader loader) { this.owner = loader; }

    @Override
    public final boolean onResourceReady(Drawable d, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.setVisibility(this.owner.owner.gridActivity.alphaSeekBar, View.VISIBLE);
        this.owner.owner.gridActivity.hideProgress();
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // No further retry starts here, so a second failure leaves the seek bar hidden.
        ViewUtils.setVisibility(this.owner.owner.gridActivity.alphaSeekBar, View.GONE);
        this.owner.owner.gridActivity.hideProgress();
        return false;
    }
}
