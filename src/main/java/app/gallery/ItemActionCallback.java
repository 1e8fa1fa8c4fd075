/*
 * Reacts to the reward-unlock dialog for one menu item. A reported unlock marks the item unlocked.
 * On dismissal an unlocked item opens the sticker dialog, and the function list is redrawn so the
 * item loses its locked tint.
 */
package app.gallery;

import android.view.View;

import app.dialog.RewardUnlockDialog;
import com.next.bean.MenuItem;
import com.next.main.NE_BlurActivity;

public final class ItemActionCallback implements RewardUnlockDialog.UnlockListener
{
    public final MenuItem item;
    public final BlurItemClickListener2 owner;
    public final View itemView;

    @Override
    public final void onAdStarted(){
    }

    @Override
    public final void onUnlocked(){
        item.unlock(owner.activity.getBaseContext());
    }

    @Override
    public final void onDismissed(){
        // Closing the dialog without unlocking leaves everything unchanged, because this check
        // fails.
        if (item.unlocked){
            NE_BlurActivity.showStickerDialog(owner.activity, item);
            ((MenuItemAdapter) owner.activity.functionList.getAdapter()).notifyDataSetChanged();
        }
    }
    public ItemActionCallback( BlurItemClickListener2 owner,MenuItem item, View view){
        this.owner = owner;
        this.item = item;
        this.itemView = view;
    }
}
