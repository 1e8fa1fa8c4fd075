/*
 * Click listener whose action depends on a kind code fixed at construction. Kind 0 marks a grid
 * cell as the activity's current slot and opens popup 1. Any other kind builds a menu of layer
 * actions and shows it at the clicked view. Owner and payload are untyped, so each kind needs the
 * matching object types, or the casts fail at click time.
 */
package app.gallery;

import android.view.View;

import com.next.bean.GridCell2;
import com.next.main.NE_GridActivity;
import com.next.womendayphotoframes.R;

import app.menu.ActionMenu;
import app.menu.ActionMenuItem;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        NE_GridActivity activity;
        switch (kind) {
            // The cell is stored on the activity before the popup opens, so it is set by the time
            // the popup shows.
            case 0:
                activity = (NE_GridActivity) owner;
                activity.currentSlot = (GridCell2) payload;
                activity.showPopup(view, 1);
                return;
            // Every kind except 0 lands here and expects a LayerAdapter owner and a View payload.
            default:
                NE_GridActivity.LayerAdapter adapter = (NE_GridActivity.LayerAdapter) owner;
                View anchor = (View) payload;
                ActionMenu menu = new ActionMenu(adapter.activity);
                // Item ids are 2 to 5. The handler set below tells the actions apart by these ids.
                ActionMenuItem flipVertical = new ActionMenuItem(4, R.string.FlipVertical, R.drawable.ico_flip_vertical);
                ActionMenuItem flipHorizontal = new ActionMenuItem(3, R.string.FlipHorizontal, R.drawable.ico_flip_horizontal);
                ActionMenuItem delete = new ActionMenuItem(2, R.string.Delete, R.drawable.ico_delete);
                ActionMenuItem rotate = new ActionMenuItem(5, R.string.Rotate, R.drawable.ico_rotate);
                // Items are added as rotate, flip vertical, flip horizontal and delete, which
                // differs from the order they are created above.
                menu.addItem(rotate);
                menu.addItem(flipVertical);
                menu.addItem(flipHorizontal);
                menu.addItem(delete);
                // Every item except delete is marked sticky.
                rotate.sticky = true;
                flipVertical.sticky = true;
                flipHorizontal.sticky = true;
                // The handler receives the adapter and the payload view, not the view that was
                // clicked, which serves only as the menu's anchor.
                menu.listener = new ViewActionHandler(adapter, anchor);
                menu.show(view);
                return;
        }
    }

    public ClickActionListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
