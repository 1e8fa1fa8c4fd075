/*
 * Reacts to a reward-unlock dialog for one locked menu item. When the reward is earned, it unlocks
 * the item and redraws the function list. When the dialog closes, it shows the named photos only
 * if the item is unlocked by then, so dismissing without the reward shows nothing.
 */
package app.gallery;

import android.content.Context;

import app.dialog.RewardUnlockDialog;
import com.next.bean.MenuItem;
import com.next.main.NE_ItemActivity;

import java.util.ArrayList;
import java.util.List;

public final class ItemUnlockListener implements RewardUnlockDialog.UnlockListener {
    public final NE_ItemActivity activity;
    public final MenuItem item;
    public final String name;
    public final List photos;

    public ItemUnlockListener(MenuItem item, NE_ItemActivity activity, String name, ArrayList photos) {
        this.activity = activity;
        this.item = item;
        this.name = name;
        this.photos = photos;
    }

    @Override
    public final void onAdStarted() {
    }

    @Override
    public final void onDismissed() {
        if (this.item.unlocked) {
            int index = NE_ItemActivity.defaultIndex;
            this.activity.showPhotos(this.name, this.photos);
        }
    }

    @Override
    public final void onUnlocked() {
        Context context = this.activity.getBaseContext();
        // Unlocking uses the activity's base context; the list's adapter is then notified so the
        // row can redraw as unlocked.
        this.item.unlock(context);
        ((MenuItemAdapter) this.activity.lvFuntion.getAdapter()).notifyDataSetChanged();
    }
}
