package app.dialog;

import android.view.View;

/**
 * RewardUnlockDialog's negative button: closes the dialog, which tells its listener.
 */
public final class PickerCallback implements View.OnClickListener {
    public final RewardUnlockDialog owner;

    public PickerCallback(RewardUnlockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
