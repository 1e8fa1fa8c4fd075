/*
 * Deferred layer-reordering step whose mode chooses the activity type. Mode 0 treats the activity
 * as NE_BlurActivity and posts a BlurViewInserter for each layer index from index to the end. Any
 * other mode treats it as PhotoEditorActivity and removes the panelFrame child at index.
 */
package app.gallery;

import android.app.Activity;

import com.next.main.NE_BlurActivity;

public final class ReorderTask implements Runnable {
    public final int mode;
    public final Activity activity;
    public final int index;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The size is read on each pass, and each inserter is posted separately to the
                // panel's queue, so they run later in index order.
                for (int i = index; i < ((NE_BlurActivity) activity).layerViews.size(); i++) {
                    ((NE_BlurActivity) activity).panel.post(new BlurViewInserter((NE_BlurActivity) activity, i));
                }
                return;
            default:
                // A mode that does not match the activity type fails this cast with
                // ClassCastException.
                PhotoEditorActivity editorActivity = (PhotoEditorActivity) activity;
                editorActivity.panelFrame.removeView(editorActivity.panelFrame.getChildAt(index));
                return;
        }
    }

    public ReorderTask(Activity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }
}
