/*
 * Re-selects the blur screen's current frame radio button when run, by passing frameRadio back to
 * selectRadio.
 */
package app.gallery;

import com.next.main.NE_BlurActivity;

public final class BlurRefreshRunnable implements Runnable {
    public final NE_BlurActivity activity;

    public BlurRefreshRunnable(NE_BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.selectRadio(this.activity.frameRadio);
    }
}
