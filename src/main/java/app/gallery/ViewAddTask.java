package app.gallery;

import android.app.Activity;

import com.next.main.NE_BlurActivity;
import com.next.main.NE_GridActivity;

/**
 * ViewAddTask — adds layer views to an activity's panel. Mode 0 posts every
 * blur layer from {@code index} onwards; any other mode adds the grid layer
 * at {@code index} to the edit panel.
 */
public final class ViewAddTask implements Runnable {
    public final int mode;
    public final Activity activity;
    public final int index;

    /**
     * Mode 0 requires an NE_BlurActivity and any other mode an NE_GridActivity. The wrong activity
     * type throws ClassCastException.
     */
    @Override
    public final void run() {
        int i;
        int mode = this.mode;
        int index = this.index;
        Activity target = this.activity;
        switch (mode) {
            case 0:
                NE_BlurActivity blurActivity = (NE_BlurActivity) target;
                // Each layer from index onward is posted as a separate task. The list size is
                // re-read on every pass.
                for (i = index; i < blurActivity.layerViews.size(); i++) {
                    blurActivity.panel.post(new BlurViewAppender(blurActivity, i));
                }
                break;
            default:
                NE_GridActivity gridActivity = (NE_GridActivity) target;
                // index must be within layerViews.
                gridActivity.editPanel.addView(gridActivity.layerViews.get(index));
                break;
        }
    }

    public ViewAddTask(Activity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }
}
