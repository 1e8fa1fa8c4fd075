/*
 * Dispatches taps in NE_BlurActivity's menu list on the type of the MenuItem at the tapped
 * position. Type 9 does nothing, 3 shows an ad, 4 opens NE_StoreActivity, 5 calls pickPhoto(true)
 * and 6 forwards to the item's own listener. Any other type opens the sticker dialog when
 * unlocked.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.next.bean.MenuItem;
import com.next.main.NE_BlurActivity;
import com.next.main.NE_StoreActivity;
import app.dialog.RewardUnlockDialog;
import app.ads.AdHelper;

public final class BlurItemClickListener2 implements it.sephiroth.android.library.widget.AdapterView.OnItemClickListener {
    public final NE_BlurActivity activity;
    public BlurItemClickListener2(NE_BlurActivity blurActivity) { this.activity = blurActivity; }

    @Override
    public final void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View v, int pos, long id) {
        NE_BlurActivity blurActivity = this.activity;
        // pos indexes menuItems directly; a position outside the list throws.
        MenuItem mi = (MenuItem) blurActivity.menuItems.get(pos);
        switch (mi.type) {
            case 9:
                break;
            case 3:
                AdHelper.show(blurActivity); break;
            case 4:
                blurActivity.startActivity(new Intent(blurActivity, NE_StoreActivity.class)); break;
            case 5:
                blurActivity.pickPhoto(true); break;
            case 6:
                // Type 6 needs mi.listener to be set.
                mi.listener.onItemClicked(mi); break;
            default:
                if (mi.unlocked) {
                    NE_BlurActivity.showStickerDialog(blurActivity, mi);
                } else {
                    // Locked items go through the unlock dialog first
                    if (blurActivity.rewardDialog == null) {
                        blurActivity.rewardDialog = new RewardUnlockDialog(blurActivity);
                    }
                    // dlg is the activity's single cached dialog; each tap replaces its listener
                    // with an ItemActionCallback for this item and the tapped view.
                    RewardUnlockDialog dlg = blurActivity.rewardDialog;
                    dlg.listener = new ItemActionCallback(this, mi, v);
                    dlg.show();
                    blurActivity.rewardDialog.setPhotos(mi.photos);
                }
                break;
        }
    }
}
