/*
 * Handles the reward unlock dialog for one menu item in the grid activity. An unlock marks the
 * item unlocked; on dismiss, an unlocked item opens the sticker dialog and the function list is
 * refreshed.
 */
package app.gallery;

import com.next.bean.MenuItem;
import com.next.main.NE_GridActivity;
import app.dialog.RewardUnlockDialog;

public final class GridDeleteDialogCallback implements RewardUnlockDialog.UnlockListener {
    public final NE_GridActivity activity;
    public final MenuItem item;

    public GridDeleteDialogCallback(NE_GridActivity a, MenuItem mi) {
        this.activity = a;
        this.item = mi;
    }

    @Override
    public final void onUnlocked() {
        this.item.unlock(this.activity.getBaseContext());
    }

    @Override
    public final void onDismissed() {
        // Dismissing without unlocking changes nothing; the refresh below casts functionList's
        // adapter to MenuItemAdapter.
        if (this.item.unlocked) {
            this.activity.showStickerDialog(this.item);
            ((MenuItemAdapter) this.activity.functionList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public final void onAdStarted() {}
}
