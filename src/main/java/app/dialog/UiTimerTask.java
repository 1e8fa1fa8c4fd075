package app.dialog;

import java.util.TimerTask;

/**
 * Timer tasks run on the Timer's background thread, so the work is posted to the UI thread.
 */
public final class UiTimerTask extends TimerTask {

    public final FontDialog owner;

    @Override
    public final void run() {
        this.owner.activity.runOnUiThread(this.owner::dismiss);
    }

    public UiTimerTask(FontDialog fontDialog) {
        super();
        this.owner = fontDialog;
    }
}
