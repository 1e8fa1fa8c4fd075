/*
 * Forwards every checked-state change to the host dialog's listener as a refresh, ignoring which
 * button changed and its new state.
 */
package app.dialog;

import android.widget.CompoundButton;

public final class CheckedToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ConfirmDialog2 host;

    public CheckedToggleListener(ConfirmDialog2 host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.listener.refresh();
    }
}
