/*
 * Reacts to a checkbox change in one of two ways, chosen by kind. Kind 0 turns a drop shadow on
 * the text editor's input on or off and stores the choice under KEY_SHADOW2, which TextEditDialog
 * reads back in onCreate. Any other kind hides or shows the grid activity's layer list and edit
 * panel and switches its selected tab.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.next.main.NE_GridActivity;

import app.util.PrefsUtils;
import util.ViewUtils;

public final class CheckedActionListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;
    public final int kind;

    public CheckedActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                TextEditDialog dialog = (TextEditDialog) target;
                if (isChecked) {
                    // Radius 2 with offset 1,1 draws the shadow; radius 0 removes it.
                    dialog.textInput.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);
                } else {
                    dialog.textInput.setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
                }
                // This also fires when TextEditDialog restores a stored true value with
                // setChecked, which rewrites the same value.
                PrefsUtils.putBoolean(dialog.activity, "KEY_SHADOW2", isChecked);
                break;
            }

            default: {
                NE_GridActivity activity = (NE_GridActivity) target;
                // Checking hides both panels and switches to the frame tab.
                if (isChecked) {
                    ViewUtils.setVisibility(activity.layerList, View.GONE);
                    ViewUtils.setVisibility(activity.editPanel, View.GONE);
                    activity.selectTab(activity.frameRadio);
                } else {
                    ViewUtils.setVisibility(activity.layerList, View.VISIBLE);
                    ViewUtils.setVisibility(activity.editPanel, View.VISIBLE);
                    activity.selectTab(activity.stickerRadio);
                }
                break;
            }
        }
    }
}
