package app.gallery;

import callback.ErrorCallback;
import com.next.main.NE_CropActivity;
import common.ToastUtils;
import util.DialogUtils;

public final class CropErrorCallback implements ErrorCallback {
    public final NE_CropActivity activity;
    public CropErrorCallback(NE_CropActivity a) { this.activity = a; }

    /**
     * Shows the throwable's message as a toast, then dismisses the crop progress dialog.
     */
    @Override
    public final void onError(Throwable th) {
        NE_CropActivity a = this.activity;
        ToastUtils.showError(a.getBaseContext(), th.getMessage());
        DialogUtils.dismiss(a.progressDialog);
    }
}
