package app.dialog;

import android.widget.AbsListView;

public final class ScrollListener implements AbsListView.OnScrollListener {
    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int state) {
        FontDialog fontDialog;
        // Reacts only when scrolling comes to rest, since 0 is AbsListView.SCROLL_STATE_IDLE.
        if (state == 0) {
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
