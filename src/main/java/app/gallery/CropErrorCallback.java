/*
 * Receives the crop result. A cropped bitmap goes to saveCropped together with this callback; an
 * error shows its message as a toast and dismisses the loading dialog.
 */
package app.gallery;

import android.graphics.Bitmap;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.next.main.NE_CropActivity;
import toast.ToastUtils;
import app.util.DialogUtils;

public final class CropErrorCallback implements CropCallback {
    public final NE_CropActivity activity;
    public CropErrorCallback(NE_CropActivity cropActivity) { this.activity = cropActivity; }

    @Override
    public final void onSuccess(Bitmap cropped) {
        // This method does not dismiss loadingDialog on success.
        activity.saveCropped(cropped, this);
    }

    @Override
    public final void onError(Throwable th) {
        NE_CropActivity cropActivity = this.activity;
        ToastUtils.show(cropActivity.getBaseContext(), th.getMessage());
        DialogUtils.dismiss(cropActivity.loadingDialog);
    }
}
