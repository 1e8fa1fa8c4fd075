package app.dialog;

import com.next.bean.MenuItem;

public final class UndoClickListener implements MenuItem.ItemLoadedListener {
    public final PaintDialog dialog;

    public UndoClickListener(PaintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClicked(MenuItem menuItem) {
        // Moves the most recently removed path back onto the drawing
        dialog.drawView.redoLast();
    }
}
