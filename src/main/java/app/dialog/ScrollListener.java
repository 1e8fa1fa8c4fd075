/*
 * Scroll listener for the FontDialog grid that ignores scroll progress and, when scrolling stops,
 * reads the grid's first visible position.
 */
package app.dialog;

import android.widget.AbsListView;

public final class ScrollListener implements AbsListView.OnScrollListener {
    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int state) {
        FontDialog fontDialog;
        // Reacts only when scrolling comes to rest.
        if (state == SCROLL_STATE_IDLE) {
            fontDialog = this.picker;
            int firstVisiblePos = fontDialog.gridView.getFirstVisiblePosition();
        }
    }

    public final FontDialog picker;

    public ScrollListener(FontDialog fontDialog) {
        super();
        this.picker = fontDialog;
    }
}
