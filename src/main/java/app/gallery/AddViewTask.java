package app.gallery;

import com.next.bean.GridCell;

/**
 * Adds the view of a layer item back to the photo editor's panel.
 */
public final class AddViewTask implements Runnable {

    public final PhotoEditorActivity activity;

    public final int index;

    public AddViewTask(PhotoEditorActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // The entry at index must be a GridCell whose view has no parent yet, or addView throws.
        activity.panelFrame.addView(activity.layerItems.get(index).view);
    }
}
