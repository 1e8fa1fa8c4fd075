/*
 * Runs one UI update by kind. Kind 0 shows count as a percentage on the progress dialog. Any other
 * kind posts a GridViewAdder to the edit panel for each layer index from count up to the end of
 * layerViews.
 */
package app.dialog;

import com.next.main.NE_GridActivity;

import app.gallery.GridViewAdder;

public final class ProgressUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int count;

    public ProgressUpdateRunnable(int count, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.count = count;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                ProgressDialog dialog = (ProgressDialog) target;
                // A count of 3 shows 30%; BackgroundRunnable posts counts 1 through 10, ending at
                // 100%.
                dialog.percentView.setText(count * 10 + "%");
                break;
            }

            default: {
                NE_GridActivity activity = (NE_GridActivity) target;
                int idx = count;
                // A count at or past the number of layers posts nothing.
                for (int n = activity.layerViews.size(); idx < n; ++idx) {
                    activity.editPanel.post(new GridViewAdder(activity, idx));
                }
                break;
            }
        }
    }
}
