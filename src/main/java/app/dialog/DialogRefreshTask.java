package app.dialog;

import androidx.appcompat.widget.m2_2;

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
        dialog.activity.runOnUiThread(new m2_2(1, this));
    }
}
