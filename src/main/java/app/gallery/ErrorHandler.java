/*
 * Crop-library error callback: shows the throwable's message as a toast and dismisses the owning
 * activity's loading dialog.
 */
package app.gallery;

import com.isseiaoki.simplecropview.callback.Callback;
import toast.ToastUtils;
import app.util.DialogUtils;

public final class ErrorHandler implements Callback {
    public final CropErrorCallback host;

    @Override
    public final void onError(Throwable th) {
        ToastUtils.show(host.activity.getBaseContext(), th.getMessage());
        DialogUtils.dismiss(host.activity.loadingDialog);
    }

    public ErrorHandler(CropErrorCallback callback) {
        host = callback;
    }
}
