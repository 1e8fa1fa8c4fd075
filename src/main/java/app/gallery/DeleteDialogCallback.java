/*
 * Reacts to the reward unlock dialog for one menu item in the photo editor. An unlock marks the
 * item unlocked; when the dialog closes, an unlocked item opens its sticker picker and the
 * function list is refreshed.
 */
package app.gallery;

import com.next.bean.MenuItem;
import app.dialog.RewardUnlockDialog;

public final class DeleteDialogCallback implements RewardUnlockDialog.UnlockListener {
    public final PhotoEditorActivity host;
    public final MenuItem item;

    public DeleteDialogCallback(PhotoEditorActivity h, MenuItem mi) {
        this.host = h;
        this.item = mi;
    }

    @Override
    public final void onUnlocked() {
        this.item.unlock(this.host.getBaseContext());
    }

    @Override
    public final void onDismissed() {
        // Checked on dismiss, so closing the dialog without unlocking does nothing.
        if (this.item.unlocked) {
            PhotoEditorActivity h = this.host;
            h.showStickerPicker(this.item);
            ((MenuItemAdapter) h.lvFuntion.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public final void onAdStarted() {}
}
