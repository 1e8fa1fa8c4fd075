package app.gallery;

import com.next.main.NE_GridActivity;

/**
 * Adds the grid layer view at the given index to the edit panel.
 */
public final class GridViewAdder implements Runnable {
    public final NE_GridActivity gridActivity;
    public final int index;

    public GridViewAdder(NE_GridActivity gridActivity, int index) {
        this.gridActivity = gridActivity;
        this.index = index;
    }

    /**
     * index must be within layerViews, and the view must have no parent yet, or addView throws
     * IllegalStateException.
     */
    @Override public final void run() {
        gridActivity.editPanel.addView(gridActivity.layerViews.get(index));
    }
}
