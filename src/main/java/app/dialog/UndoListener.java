/*
 * Menu-item listener that calls undoLast on the PaintDialog's drawing view whenever its item is
 * clicked, whatever item is passed.
 */
package app.dialog;

import com.next.bean.MenuItem;

public final class UndoListener implements MenuItem.ItemLoadedListener {

    @Override
    public final void onItemClicked(MenuItem menuItem) {
        this.target.drawView.undoLast();
    }

    public final PaintDialog target;

    public UndoListener(PaintDialog paint) {
        super();
        this.target = paint;
    }
}
