/*
 * Turns the caption field's shadow on or off as the checkbox changes. It stores the state under
 * the preference key chosen by the dialog's style, which is the same key CaptionDialog reads.
 */
package app.dialog;

import android.graphics.Color;
import android.widget.CompoundButton;

import app.util.PrefsUtils;

public final class ShadowCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CaptionDialog dialog;

    public ShadowCheckListener(CaptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked gives a black shadow of radius 2, offset 1,1. Radius 0 removes the shadow layer.
        if (isChecked) {
            dialog.textField.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);
        } else {
            dialog.textField.setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
        }
        if (dialog.style == 1) {
            PrefsUtils.putBoolean(dialog.activity, "KEY_SHADOW_GRID", isChecked);
        } else {
            PrefsUtils.putBoolean(dialog.activity, "KEY_SHADOW_BLUR", isChecked);
        }
    }
}
