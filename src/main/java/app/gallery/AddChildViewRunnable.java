/*
 * Runnable that, when run, attaches the view of the layer item at the stored index to the editor
 * activity's panel frame. The index must still be valid for layerItems at that moment.
 */
package app.gallery;

import com.next.bean.GridCell;

public final class AddChildViewRunnable implements Runnable {
    public final PhotoEditorActivity activity;

    public final int index;

    public AddChildViewRunnable(PhotoEditorActivity photoEditorActivity, int index) {
        this.activity = photoEditorActivity;
        this.index = index;
    }

    @Override
    public final void run() {
        PhotoEditorActivity photoEditorActivity = activity;
        photoEditorActivity.panelFrame.addView(photoEditorActivity.layerItems.get(index).view);
    }
}
