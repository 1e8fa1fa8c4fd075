package app.dialog;

import android.view.View;

/**
 * Kind 1: ExitDialog's positive button, which closes the dialog and leaves the app. Kind 2:
 * SettingsDialog's OK button, which closes the dialog.
 */
public final class OkClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OkClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                ExitDialog dialog = (ExitDialog) target;
                dialog.dismiss();
                dialog.activity.finish();
                break;
            }
            default:
                ((SettingsDialog) target).dismiss();
                break;
        }
    }
}
