package app.actions;

import android.view.View;

import app.dialog.AdDialog;
import app.dialog.FrameDialog2;
import promo.StoreLauncher;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            AdDialog dialog = (AdDialog) target;
            StoreLauncher.openStore(dialog.owner, "com.example.hdphotoeditor");
            dialog.listener.onConfirm();
            dialog.dismiss();
        } else {
            ((FrameDialog2) target).dismiss();
        }
    }
}
