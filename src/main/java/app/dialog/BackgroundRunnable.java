/*
 * Runs one of two jobs chosen by kind. Kind 0 sleeps a tenth of the progress dialog's delay ten
 * times, posting a percentage update through the handler after each sleep, then posts a final
 * action for the dialog. Any other kind shows a border dialog for a loaded bitmap, or a failure
 * toast when the bitmap is null.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.os.Handler;

import com.next.womendayphotoframes.R;

import app.gallery.BitmapResultListener;
import app.gallery.PhotoEditorActivity;
import toast.ToastUtils;

public final class BackgroundRunnable implements Runnable {

    public final Object extra;
    public final int kind;
    public final Object target;

    public BackgroundRunnable(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                ProgressDialog dialog = (ProgressDialog) this.target;
                Handler uiHandler = (Handler) this.extra;
                // Integer division: delayMs 1000 gives a step of 100, so the ten sleeps add up to
                // the delay; a delay under 10 gives a step of 0.
                int step = dialog.delayMs / 10;

                int i = 1;

                while (i <= 10) {
                    try {
                        Thread.sleep(step);
                        uiHandler.post(new ProgressUpdateRunnable(i, 0, dialog));
                        ++i;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt stops the updates early, but the final action below is
                        // still posted.
                        break;
                    }
                }

                uiHandler.post(new ActionRunnable(0, dialog));
                return;
            }

            default: {
                PhotoEditorActivity activity = (PhotoEditorActivity) target;
                Bitmap result = (Bitmap) this.extra;
                if (result != null) {
                    (new BorderDialog(activity, result, new BitmapResultListener(activity))).show();
                } else {
                    ToastUtils.show(activity.getBaseContext(), activity.getString(R.string.getphotofail));
                }
                break;
            }
        }
    }
}
