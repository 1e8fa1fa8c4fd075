package app.gallery;

import android.app.Activity;
import android.view.ViewGroup;

import com.next.main.NE_GridActivity;

/**
 * Mode 0 posts the grid's layer views from the index on; any other mode removes
 * the child at the index from the photo editor's panel.
 */
public final class GridUpdateTask implements Runnable {

    public final int mode;

    public final Activity activity;

    public final int index;

    public GridUpdateTask(Activity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // Mode 0 needs an NE_GridActivity and any other mode a PhotoEditorActivity. A host of the
        // wrong type fails with ClassCastException.
        switch (mode) {
            case 0: {
                NE_GridActivity grid = (NE_GridActivity) activity;
                // One ViewAddTask is posted for each layer from index to the end, so each add runs
                // as a separate message on the panel's queue.
                for (int j = index; j < grid.layerViews.size(); j++) {
                    grid.editPanel.post(new ViewAddTask(grid, j, 1));
                }
                return;
            }
            default: {
                ViewGroup panel = ((PhotoEditorActivity) activity).panelFrame;
                panel.removeView(panel.getChildAt(index));
                return;
            }
        }
    }
}
