package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import loader.ImageLoadCallback;
import util.ViewUtils;

public final class BlurPhotoDrawableCallback implements ImageLoadCallback<Drawable> {
    public final BlurPhotoDrawableLoader owner;
    public BlurPhotoDrawableCallback(BlurPhotoDrawableLoader b) { this.owner = b; }

    /**
     * Last step after PhotoLoadRunnable3's reload. Progress is hidden either way; the alpha seek
     * bar is shown only on success.
     */
    @Override
    public final void onSuccess(Drawable d) {
        ViewUtils.setVisibility(this.owner.owner.gridActivity.alphaSeekBar, View.VISIBLE);
        this.owner.owner.gridActivity.hideProgressBar();
    }

    @Override
    public final void onFailure() {
        ViewUtils.setVisibility(this.owner.owner.gridActivity.alphaSeekBar, View.GONE);
        this.owner.owner.gridActivity.hideProgressBar();
    }
}
