package app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.next.bean.NE_Photo;
import loader.ImageLoadCallback;
import util.ViewUtils;

public final class BlurPhotoBitmapCallback implements ImageLoadCallback<Drawable> {
    public final BlurPhotoListener owner;
    public final NE_Photo photo;

    public BlurPhotoBitmapCallback(BlurPhotoListener b, NE_Photo p) {
        this.owner = b;
        this.photo = p;
    }

    @Override
    public final void onFailure() {
        // Failure posts MultiTaskRunnable kind 1, which reloads the same url into the overlay
        // through PhotoDrawableCallback.
        new Handler(Looper.getMainLooper())
                .post(new MultiTaskRunnable(this, 1, this.photo));
    }

    @Override
    public final void onSuccess(Drawable d) {
        BlurPhotoListener b = this.owner;
        // On success, progress is hidden and the alpha bar is shown.
        b.activity.hideProgress();
        ViewUtils.setVisibility(b.activity.alphaBar, View.VISIBLE);
    }
}
