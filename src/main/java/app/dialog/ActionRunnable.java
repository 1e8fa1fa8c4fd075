package app.dialog;

import catalog.FrameCatalog;
import com.next.main.NE_ItemActivity;
import com.next.womendayphotoframes.R;

import toast.ToastUtils;
import app.util.DialogUtils;
import app.util.PrefsUtils;

import java.util.ArrayList;

// Runnable payload for post-processing progress and app state updates.
public final class ActionRunnable implements Runnable {
    /**
     * kind 0 means payload is a ProgressDialog. Any other value means payload is a
     * NE_ItemActivity, and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object payload;

    @Override
    public void run() {
        int kind = this.kind;
        Object target = this.payload;
        if (kind != 0) {
            NE_ItemActivity owner = (NE_ItemActivity) target;
            String purpleTag = owner.getString(R.string.Purple);
            ArrayList frames = FrameCatalog.getPurpleFrames();
            owner.showPhotos(purpleTag, frames);
            // The start-up flag is cleared once frames have been shown.
            PrefsUtils.putBoolean(owner.getBaseContext(), "KEY_SHOWFRAMES_START", false);
            ToastUtils.show(owner.getBaseContext(), owner.getString(R.string.SelectAFrames));
        } else {
            ProgressDialog progressDialog = (ProgressDialog) target;
            // The text is forced to 100% just before the dialog is dismissed.
            progressDialog.percentView.setText("100%");
            DialogUtils.dismiss(progressDialog);
        }
    }

    /**
     * Bind the action kind and its target.
     *
     * @param kind action selector
     * @param payload action target
     */
    public ActionRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
