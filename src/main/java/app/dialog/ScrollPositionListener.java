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
     * State 0 is SCROLL_STATE_IDLE. The first visible row is saved per currentKey so show() can
     * restore it.
     */
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == 0) {
            FrameDialog2 frameDialog = this.dialog;
            frameDialog.scrollPositions.put(frameDialog.currentKey, frameDialog.gridView.getFirstVisiblePosition());
        }
    }
}
