package app.gallery;

import android.content.Intent;
import android.view.View;

import com.next.bean.MenuItem;
import com.next.main.NE_BlurActivity;
import com.next.main.NE_StoreActivity;
import app.dialog.RewardUnlockDialog;
import app.ads.AdHelper;

/**
 * Dispatches a tap by menu type. Types 3, 4, 5, 6 and 9 have fixed actions; any other type opens
 * the item or asks to unlock it.
 */
public final class BlurItemClickListener2 implements it.sephiroth.android.library.widget.AdapterView.OnItemClickListener {
    public final NE_BlurActivity activity;
    public BlurItemClickListener2(NE_BlurActivity a) { this.activity = a; }

    @Override
    public final void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View v, int pos, long id) {
        NE_BlurActivity a = this.activity;
        MenuItem mi = (MenuItem) a.menuItems.get(pos);
        switch (mi.type) {
            // Type 9 ignores the tap.
            case 9:
                break;
            case 3:
                AdHelper.show(a); break;
            case 4:
                a.startActivity(new Intent(a, NE_StoreActivity.class)); break;
            case 5:
                a.pickPhoto(true); break;
            case 6:
                mi.listener.onItemClicked(mi); break;
            default:
                if (mi.unlocked) {
                    NE_BlurActivity.showStickerDialog(a, mi);
                } else {
                    // Locked items go through the unlock dialog first
                    if (a.rewardDialog == null) {
                        a.rewardDialog = new RewardUnlockDialog(a);
                    }
                    RewardUnlockDialog dlg = a.rewardDialog;
                    // The dialog is built once and reused, so its listener is replaced on every
                    // tap to bind it to the item just tapped.
                    dlg.listener = new ItemActionCallback(this, mi, v);
                    dlg.show();
                    a.rewardDialog.setPhotos(mi.photos);
                }
                break;
        }
    }
}
