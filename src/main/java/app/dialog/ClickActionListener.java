/*
 * Dispatches a click by kind. Kind 0 passes the confirm dialog and its button to the dialog's
 * positive-click handler. Any other kind records the clicked grid cell as the activity's current
 * slot, then opens a popup anchored at the clicked view.
 */
package app.dialog;

import android.view.View;

import com.github.nikartm.button.FitButton;
import com.next.bean.GridCell2;
import com.next.main.NE_GridActivity;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object value;

    public ClickActionListener(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ConfirmDialog2.handlePositiveClick((ConfirmDialog2) target, (FitButton) value);
                break;
            }

            default: {
                ((NE_GridActivity) target).currentSlot = (GridCell2) value;
                ((NE_GridActivity) target).showPopup(v, 0);
                break;
            }
        }
    }
}
