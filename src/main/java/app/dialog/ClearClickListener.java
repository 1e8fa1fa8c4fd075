package app.dialog;

import com.next.bean.MenuItem;

/**
 * The paint dialog's Clear tool: wipes the drawing and its undo history.
 */
public final class ClearClickListener implements MenuItem.ItemLoadedListener {
    public final PaintDialog dialog;

    public ClearClickListener(PaintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClicked(MenuItem menuItem) {
        dialog.drawView.clearDrawAndHistory();
    }
}
