package app.gallery;

import java.util.List;
import java.util.TimerTask;

import tasks.ListRefreshTask;

public final class ListRefreshTimerTask extends TimerTask {
    public final PhotoEditorActivity host;
    public final List items;
    public ListRefreshTimerTask(PhotoEditorActivity h, List i) { super(); this.host = h; this.items = i; }

    @Override
    public final void run() {
        this.host.runOnUiThread(new ListRefreshTask(this, 3, this.items));
    }
}
