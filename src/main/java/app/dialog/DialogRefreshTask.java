package app.dialog;

import java.util.TimerTask;

public final class DialogRefreshTask extends TimerTask {

    public final FontSizeDialog dialog;

    public DialogRefreshTask(FontSizeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Timer tasks run off the UI thread, so the work is handed to the activity's UI thread.
     */
    public final void run() {
        dialog.activity.runOnUiThread(dialog::dismiss);
    }
}
