package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import loader.ImageLoadCallback;
import util.ViewUtils;

public final class PhotoDrawableCallback implements ImageLoadCallback<Drawable> {
    public final BlurPhotoBitmapCallback owner;
    public PhotoDrawableCallback(BlurPhotoBitmapCallback b) { this.owner = b; }

    /**
     * Handles the second load attempt made by MultiTaskRunnable. Either outcome hides progress; a
     * failure also hides the alpha bar and posts no further retry.
     */
    @Override
    public final void onSuccess(Drawable d) {
        ViewUtils.setVisibility(this.owner.owner.activity.alphaBar, View.VISIBLE);
        this.owner.owner.activity.hideProgress();
    }

    @Override
    public final void onFailure() {
        ViewUtils.setVisibility(this.owner.owner.activity.alphaBar, View.GONE);
        this.owner.owner.activity.hideProgress();
    }
}
