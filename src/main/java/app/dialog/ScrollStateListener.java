/*
 * Keeps StickerPickerDialog's per-category scroll memory current: when the grid comes to rest, the
 * first visible position is written into the ScrollState whose key equals the dialog's
 * selectedKey, which setCategory later uses to restore the grid.
 */
package app.dialog;

import android.widget.AbsListView;

import java.util.Iterator;

public final class ScrollStateListener implements AbsListView.OnScrollListener {
    public final StickerPickerDialog owner;

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Only when scrolling stops does this save the first visible position.
     */
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int state) {
        StickerPickerDialog stickerPickerDialog = this.owner;
        if (state == SCROLL_STATE_IDLE) {
            try {
                // Only the first matching entry is updated; setCategory adds an entry only when
                // none has that key yet.
                Iterator it = stickerPickerDialog.scrollPositions.iterator();
                while (it.hasNext()) {
                    StickerPickerDialog.ScrollState scrollState = (StickerPickerDialog.ScrollState) it.next();
                    String key = scrollState.key;
                    if (key != null && key.equals(stickerPickerDialog.selectedKey)) {
                        scrollState.scrollPosition = stickerPickerDialog.gridView.getFirstVisiblePosition();
                        break;
                    }
                }
            } catch (NullPointerException ignored) {
            }
        }
    }

    public ScrollStateListener(StickerPickerDialog stickerPickerDialog) {
        owner = stickerPickerDialog;
    }
}
