package app.gallery;

import android.graphics.Bitmap;

import app.textinput.ImageTaskRunnable;
import loader.ImageLoadCallback;
import util.DialogUtils;

public final class PhotoBitmapLoadCallback implements ImageLoadCallback<Bitmap> {
    public final PhotoEditorActivity host;
    public PhotoBitmapLoadCallback(PhotoEditorActivity h) { this.host = h; }

    /**
     * Both outcomes dismiss the loading dialog and hide loading. Only success sets the bitmap and
     * posts ImageTaskRunnable on the view's queue.
     */
    @Override
    public final void onSuccess(Bitmap bp) {
        PhotoEditorActivity h = this.host;
        DialogUtils.dismiss(h.loadingDialog);
        h.hideLoading();
        h.photoView.setImageBitmap(bp);
        h.photoView.post(new ImageTaskRunnable(3, this));
    }

    @Override
    public final void onFailure() {
        PhotoEditorActivity h = this.host;
        DialogUtils.dismiss(h.loadingDialog);
        h.hideLoading();
    }
}
