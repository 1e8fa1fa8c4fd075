package app.dialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer tasks run on the Timer's background thread, so the work is posted to the UI thread.
 */
public final class UiTimerTask extends TimerTask {

    public final FontDialog owner;
    // The timer that runs this task; it is cancelled after the run, which ends its thread.
    public Timer timer;

    @Override
    public final void run() {
        this.owner.activity.runOnUiThread(this.owner::dismiss);
        this.timer.cancel();
    }

    public UiTimerTask(FontDialog fontDialog) {
        super();
        this.owner = fontDialog;
    }
}
