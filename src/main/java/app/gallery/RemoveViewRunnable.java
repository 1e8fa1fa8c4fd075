/*
 * Removes the child at a fixed index from the grid screen's edit panel when run.
 */
package app.gallery;

import android.view.ViewGroup;

import com.next.main.NE_GridActivity;

public final class RemoveViewRunnable implements Runnable {
    public final NE_GridActivity activity;
    public final int index;

    public RemoveViewRunnable(NE_GridActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        ViewGroup editPanel = this.activity.editPanel;
        // The index is resolved when this runs, so if children were added or removed after
        // posting, a different view is removed.
        editPanel.removeView(editPanel.getChildAt(this.index));
    }
}
