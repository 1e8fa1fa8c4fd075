package app.gallery;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tasks.ListRefreshTask;

public final class ListRefreshTimerTask extends TimerTask {
    public final PhotoEditorActivity host;
    public final List items;
    public final Timer timer;
    public ListRefreshTimerTask(PhotoEditorActivity h, List i, Timer t) { super(); this.host = h; this.items = i; this.timer = t; }

    @Override
    public final void run() {
        this.host.runOnUiThread(new ListRefreshTask(this, 3, this.items));
        this.timer.cancel();
    }
}
