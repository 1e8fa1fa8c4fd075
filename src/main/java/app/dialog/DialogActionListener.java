/*
 * Handles a click on a dialog button, chosen by kind. Kind 0 reports dismissal of a confirm
 * dialog, and kind 1 cancels the paint dialog. Any other kind treats the dialog as a rate dialog:
 * it opens the rate page, records that rating was done, and thanks the user.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.ads.AdHelper;
import toast.ToastUtils;
import app.util.PrefsUtils;

public final class DialogActionListener implements View.OnClickListener {

    public final int kind;
    public final Dialog target;

    public DialogActionListener(Dialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ConfirmDialog2.notifyDismissed((ConfirmDialog2) target);
                break;
            }
            case 1: {
                PaintDialog dialog = (PaintDialog) target;
                // listener may be null; the dialog is dismissed either way.
                if (dialog.listener != null) dialog.listener.onCancel();
                dialog.dismiss();
                break;
            }

            default: {
                RateDialog dialog = (RateDialog) target;
                AdHelper.openRatePage(dialog.activity);
                // KEY_RATE is stored as true as soon as the rate page opens, whether or not a
                // rating is left.
                PrefsUtils.putBoolean(dialog.activity, "KEY_RATE", true);
                ToastUtils.show(dialog.activity, "Thank you so much");
                dialog.dismiss();
                break;
            }
        }
    }
}
