/*
 * Handles taps in an editor's menu list by reading the MenuItem at the tapped position and
 * dispatching on its type, and also takes bitmaps from a border dialog to add as layers. Each
 * callback casts the stored activity to a different class: item clicks use PhotoEditorActivity and
 * bitmaps use NE_BlurActivity. The activity passed in must therefore be an instance of the class
 * the invoked callback expects, or that callback throws ClassCastException.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.next.bean.MenuItem;
import com.next.main.NE_BlurActivity;
import com.next.main.NE_StoreActivity;
import app.dialog.BorderDialog;
import app.dialog.RewardUnlockDialog;
import app.ads.AdHelper;

public final class ActivityItemClickListener implements BorderDialog.BorderCallback, it.sephiroth.android.library.widget.AdapterView.OnItemClickListener {
    public final Activity activity;
    public ActivityItemClickListener(Activity editor) { this.activity = editor; }

    @Override
    public final void onBitmapReady(Bitmap bp) {
        ((NE_BlurActivity) this.activity).addBitmapLayer(bp);
    }

    /**
     * Same type dispatch as the blur menu, except that unlocked items of other types open the
     * sticker picker for their category.
     */
    @Override
    public final void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View v, int pos, long id) {
        PhotoEditorActivity editor = (PhotoEditorActivity) this.activity;
        // pos indexes editor.menuItems directly, so the adapter must present that list in the same
        // order; a position outside it throws.
        MenuItem mi = (MenuItem) editor.menuItems.get(pos);
        switch (mi.type) {
            // Type 9 is a no-op, 3 shows an ad, 4 opens the store, 5 calls pickPhoto(true) and 6
            // hands the item to its own listener, which must be set.
            case 9:
                break;
            case 3:
                AdHelper.show(editor); break;
            case 4:
                editor.startActivity(new Intent(editor, NE_StoreActivity.class)); break;
            case 5:
                editor.pickPhoto(true); break;
            case 6:
                mi.listener.onItemClicked(mi); break;
            default:
                if (mi.unlocked) {
                    editor.showStickerPicker(mi);
                } else {
                    if (editor.rewardUnlockDialog == null) {
                        editor.rewardUnlockDialog = new RewardUnlockDialog(editor);
                    }
                    // One RewardUnlockDialog is cached on the editor and reused; each tap replaces
                    // its listener with one bound to this item, so only the latest tapped item
                    // gets unlocked.
                    RewardUnlockDialog dlg = editor.rewardUnlockDialog;
                    dlg.listener = new DeleteDialogCallback(editor, mi);
                    dlg.show();
                    editor.rewardUnlockDialog.setPhotos(mi.photos);
                }
                break;
        }
    }
}
