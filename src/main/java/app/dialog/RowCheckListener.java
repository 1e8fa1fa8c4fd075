/*
 * Saves the checkbox state under KEY_DialogRow each time it changes, using the settings dialog's
 * activity as the context.
 */
package app.dialog;

import android.widget.CompoundButton;

import app.util.PrefsUtils;

public final class RowCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsDialog owner;

    public RowCheckListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtils.putBoolean(owner.activity, "KEY_DialogRow", isChecked);
    }
}
