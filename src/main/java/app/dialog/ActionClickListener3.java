/*
 * One click listener serves several dialogs and activities, with the action code picking both the
 * branch and the type that target is cast to. Code 0 dismisses a colour picker. Code 1 opens a
 * store page from the exit dialog's activity. Code 2 builds the bordered bitmap for the border
 * dialog's Done button, hands it to the callback and closes the dialog. Code 3 and any other code
 * open a popup on the blur or grid activity, anchored at the clicked view.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.next.main.NE_BlurActivity;
import com.next.main.NE_GridActivity;
import config.AppSettings;
import promo.StoreLauncher;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener3(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The cast in each branch must match the target passed with that code; a wrong pairing
        // throws ClassCastException when clicked.
        switch (action) {
            case 0: {
                ((ColorPickerDialog) target).dismiss();
                break;
            }
            case 1: {
                ExitDialog exitDialog = (ExitDialog) target;
                exitDialog.getClass();
                boolean flag = AppSettings.enabled;
                // Nothing from the dialog is used except its activity, which is the context the
                // store page is launched from.
                StoreLauncher.openStore(exitDialog.activity, "com.example.hdphotoeditor");
                break;
            }
            case 2: {
                BorderDialog borderDialog = (BorderDialog) target;
                BorderDialog.BorderCallback borderCallback = borderDialog.callback;
                // With no callback the click does nothing and returns, so the dialog stays open
                // and the source bitmap is not recycled.
                if (borderCallback != null) {
                    // The output is the source grown by borderSize on every side, for example
                    // 400x300 with size 25 gives 450x350, in the source's pixel config.
                    Bitmap bordered = Bitmap.createBitmap((borderDialog.borderSize * 2) + borderDialog.sourceBitmap.getWidth(), (borderDialog.borderSize * 2) + borderDialog.sourceBitmap.getHeight(), borderDialog.sourceBitmap.getConfig());
                    Canvas canvas = new Canvas(bordered);
                    // The whole canvas is filled with the border colour first, and the source
                    // drawn on top covers all but the frame.
                    canvas.drawColor(borderDialog.borderColor);
                    // Drawing at (borderSize, borderSize) centres the source, leaving an equal
                    // band on each edge.
                    canvas.drawBitmap(borderDialog.sourceBitmap, borderDialog.borderSize, borderDialog.borderSize, null);
                    // The source is drawn before it is recycled; the check avoids recycling it a
                    // second time.
                    if (!borderDialog.sourceBitmap.isRecycled()) {
                        borderDialog.sourceBitmap.recycle();
                    }
                    // The callback receives the new bitmap, and the dialog is dismissed only after
                    // that.
                    borderCallback.onBitmapReady(bordered);
                    borderDialog.dismiss();
                    break;
                } else {
                    return;
                }
            }
            case 3: {
                NE_BlurActivity activity = (NE_BlurActivity) target;
                // The blur activity's current editIndex is passed along with the clicked view.
                activity.showPopup(view, activity.editIndex);
                break;
            }
            default: {
                NE_GridActivity activity = (NE_GridActivity) target;
                // Every code other than 0 to 3 lands here with the fixed value 1.
                activity.showPopup(view, 1);
                break;
            }
        }
    }
}
