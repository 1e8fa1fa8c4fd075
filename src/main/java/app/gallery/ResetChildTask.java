/*
 * Mirror of ReorderTask's modes. Mode 0 removes the blur panel's child at index. Any other mode
 * posts an AddChildViewRunnable for each editor layer from index onward.
 */
package app.gallery;

import android.app.Activity;

import com.next.main.NE_BlurActivity;

public final class ResetChildTask implements Runnable {
    public final int mode;
    public final Activity activity;
    public final int index;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((NE_BlurActivity) activity).panel.removeView(((NE_BlurActivity) activity).panel.getChildAt(index));
                return;
            default:
                // Each runnable is queued on panelFrame and runs later, in index order, up to the
                // layer count seen while posting.
                for (int i = index; i < ((PhotoEditorActivity) activity).layerItems.size(); i++) {
                    ((PhotoEditorActivity) activity).panelFrame.post(new AddChildViewRunnable((PhotoEditorActivity) activity, i));
                }
                return;
        }
    }

    public ResetChildTask(Activity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }
}
