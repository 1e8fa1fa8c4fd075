/*
 * Hides the progress indicator of whichever activity target is: kind 3 means a Blur activity, and
 * any other kind a Grid activity.
 */
package tasks;

import com.next.main.NE_BlurActivity;
import com.next.main.NE_GridActivity;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((NE_BlurActivity) target).hideProgress();
        } else {
            ((NE_GridActivity) target).hideProgress();
        }
    }
}
