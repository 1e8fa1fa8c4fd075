/*
 * Single click handler whose kind picks the action on owner: kind 0 confirms and closes the
 * AdDialog behind a finished ButtonCountdownTimer, kind 1 closes a PhotoDetailDialog, and any
 * other kind fires a ConfirmDialog's positive callback and then closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        // owner must be of the class its kind casts to, or the cast throws ClassCastException. In
        // both confirm cases the listener runs before dismiss.
        switch (this.kind) {
            case 0:
                AdDialog adDialog = ((ButtonCountdownTimer) this.owner).owner;
                adDialog.listener.onConfirm();
                adDialog.dismiss();
                break;
            case 1:
                Dialog photoDetailDialog = (PhotoDetailDialog) this.owner;
                photoDetailDialog.dismiss();
                break;
            default:
                ConfirmDialog confirmDialog = (ConfirmDialog) this.owner;
                ConfirmDialog.ConfirmListener confirmListener = confirmDialog.listener;
                if (confirmListener != null) {
                    confirmListener.onPositive();
                }
                confirmDialog.dismiss();
                break;
        }
    }

    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
