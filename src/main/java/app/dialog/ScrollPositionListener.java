package app.dialog;

import android.widget.AbsListView;

public final class ScrollPositionListener implements AbsListView.OnScrollListener {
    public final FrameDialog2 dialog;

    public ScrollPositionListener(FrameDialog2 frameDialog) {
        this.dialog = frameDialog;
    }
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * When scrolling stops, the first visible row is saved per currentKey so show() can restore
     * it.
     */
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            FrameDialog2 frameDialog = this.dialog;
            frameDialog.scrollPositions.put(frameDialog.currentKey, frameDialog.gridView.getFirstVisiblePosition());
        }
    }
}
