/*
 * When run, appends the layer view at index in layerViews to the blur activity's panel; Android
 * rejects a view that already has a parent.
 */
package app.gallery;

import com.next.main.NE_BlurActivity;

public final class BlurViewInserter implements Runnable {

    public final NE_BlurActivity activity;
    public final int index;

    public BlurViewInserter(NE_BlurActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        NE_BlurActivity blurActivity = activity;
        blurActivity.panel.addView(blurActivity.layerViews.get(index));
    }
}
