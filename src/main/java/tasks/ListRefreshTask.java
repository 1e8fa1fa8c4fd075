/*
 * Runs one of three jobs chosen by kind. Kinds 1 and 2 capture the activity's main panel into an
 * image file and post the resulting Uri, which may be null, to the Handler passed as arg. That
 * continues in SaveImageTask for Blur and in ResultRunnable for Grid. Any other kind closes the
 * random dialog and loads and records one random photo from the list in arg.
 */
package tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.next.bean.NE_Photo;
import com.next.main.NE_BlurActivity;
import com.next.main.NE_GridActivity;

import java.util.List;
import java.util.Random;

import app.dialog.ResultRunnable;
import app.gallery.ListRefreshTimerTask;
import app.gallery.PhotoEditorActivity;
import app.gallery.SaveImageTask;
import app.util.DialogUtils;
import app.util.TimingUtil;
import config.AppSettings;
import util.ViewUtils;
import utils.FileUtils;

public final class ListRefreshTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ListRefreshTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                NE_BlurActivity activity = (NE_BlurActivity) owner;
                Uri uri = savePanel(activity, activity.mainPanel, activity.saveName);
                ((Handler) arg).post(new SaveImageTask(activity, uri));
                break;
            }
            case 2: {
                NE_GridActivity activity = (NE_GridActivity) owner;
                Uri uri = savePanel(activity, activity.mainPanel, activity.outputName);
                ((Handler) arg).post(new ResultRunnable(activity, 1, uri));
                break;
            }
            default: {
                PhotoEditorActivity host = ((ListRefreshTimerTask) owner).host;
                List list = (List) arg;
                DialogUtils.dismiss(host.randomDialog);
                // A null or empty list only closes the dialog.
                if (list != null && !list.isEmpty()) {
                    // nextInt(size) picks an index from 0 to size - 1, so a list of 5 yields index
                    // 0 to 4.
                    NE_Photo photo = (NE_Photo) list.get(new Random().nextInt(list.size()));
                    host.loadPhotoLayer(photo);
                    host.savePhotoRecord(photo);
                }
                break;
            }
        }
    }

    /**
     * Calls TimingUtil.delay(350) first and then draws the panel into an ARGB bitmap of its
     * current size. A panel of width or height 0 makes createBitmap throw. That error, out of
     * memory and any save error are all caught and return null.
     */
    private static Uri savePanel(Activity activity, View panel, String fileName) {
        TimingUtil.delay(350);
        try {
            Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
            panel.draw(new Canvas(bitmap));
            String folder = AppSettings.getFolderPath(activity);
            FileUtils.createDir(folder);
            // From Android Q the image is written through MediaStore; older versions write a file
            // in the folder and scan it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return ViewUtils.saveToMediaStore(activity, bitmap, fileName);
            }
            return ViewUtils.saveToFile(activity, folder, fileName, bitmap);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
