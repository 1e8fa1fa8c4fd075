package app.dialog;

import com.next.bean.MenuItem;

public final class UndoClickListener implements MenuItem.ItemLoadedListener {
    public final PaintDialog dialog;

    public UndoClickListener(PaintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemLoaded(MenuItem menuItem) {
        // Moves the most recently removed path back onto the drawing
        if (dialog.drawView.l.size() > 0) {
            // Copy the last element of l into k before removing it. Swapping these two lines would
            // move the wrong element.
            dialog.drawView.k.add(dialog.drawView.l.get(dialog.drawView.l.size() - 1));
            dialog.drawView.l.remove(dialog.drawView.l.size() - 1);
            dialog.drawView.invalidate();
        }
    }
}
