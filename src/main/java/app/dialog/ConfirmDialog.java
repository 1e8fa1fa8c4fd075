/*
 * Yes/no dialog whose two buttons are wired to action listeners that carry this dialog. The
 * ConfirmListener it holds declares the onPositive and onNegative results.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.github.nikartm.button.FitButton;
import com.next.womendayphotoframes.R;

public final class ConfirmDialog extends Dialog {
    public final ConfirmListener listener;

    public ConfirmDialog(Activity activity, ConfirmListener listener) {
        super(activity, R.style.DialogTheme);
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogn_tutgrid1);
        FitButton btnYes = findViewById(R.id.dialog_positive);
        FitButton btnNo = findViewById(R.id.dialog_negative);
        btnYes.setOnClickListener(new ActionClickListener(2, this));
        btnNo.setOnClickListener(new ActionClickListener2(0, this));
        // Touching outside does not close it, so one of the two buttons must be pressed.
        setCanceledOnTouchOutside(false);
    }

    public interface ConfirmListener {
        void onPositive();

        void onNegative();
    }
}
