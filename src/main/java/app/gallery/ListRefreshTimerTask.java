/*
 * One-shot timer task that hands a list to the editor's UI thread as a ListRefreshTask of kind 3,
 * then cancels its own timer.
 */
package app.gallery;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tasks.ListRefreshTask;

public final class ListRefreshTimerTask extends TimerTask {
    public final PhotoEditorActivity host;
    public final List items;
    public final Timer timer;
    public ListRefreshTimerTask(PhotoEditorActivity host, List items, Timer timer) { super(); this.host = host; this.items = items; this.timer = timer; }

    @Override
    public final void run() {
        this.host.runOnUiThread(new ListRefreshTask(this, 3, this.items));
        // Cancelling after scheduling stops further runs and lets the timer's thread end.
        this.timer.cancel();
    }
}
