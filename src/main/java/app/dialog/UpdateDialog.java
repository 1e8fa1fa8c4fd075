/*
 * Single-button notice dialog using the shared window setup. Its OK button goes to
 * ActionClickListener5 with this dialog, and touching outside closes it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.github.nikartm.button.FitButton;
import com.next.womendayphotoframes.R;

import app.util.DialogUtils;

public final class UpdateDialog extends Dialog {
    public final Activity activity;

    public UpdateDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialogne_update);
        DialogUtils.setupWindow(this);
        setCanceledOnTouchOutside(true);
        ((FitButton) findViewById(R.id.btnOk)).setOnClickListener(new ActionClickListener5(2, this));
    }
}
