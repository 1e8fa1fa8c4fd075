package app.dialog;

import java.util.Timer;
import java.util.TimerTask;

public final class DialogRefreshTask extends TimerTask {

    public final FontSizeDialog dialog;
    // The timer that runs this task; it is cancelled after the run, which ends its thread.
    public Timer timer;

    public DialogRefreshTask(FontSizeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Timer tasks run off the UI thread, so the work is handed to the activity's UI thread.
     */
    public final void run() {
        dialog.activity.runOnUiThread(dialog::dismiss);
        timer.cancel();
    }
}
