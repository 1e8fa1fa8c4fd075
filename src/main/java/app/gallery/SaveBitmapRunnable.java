/*
 * Saves the photo editor's main panel as an image and reports the result back through a handler.
 * It waits, captures the panel, and makes sure the save folder exists. It then writes through
 * MediaStore on Android 10 and later, or to a file in that folder on earlier versions, waits
 * again, and posts a SaveResultTask with mode 0 and the resulting uri.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import config.AppSettings;
import utils.FileUtils;
import app.util.TimingUtil;
import util.ViewUtils;

public final class SaveBitmapRunnable implements Runnable {
    public final PhotoEditorActivity editor;
    
    public final Handler handler;

    @Override
    public void run() {
        PhotoEditorActivity editor = this.editor;
        // Waits 350 ms before the capture; this blocks the current thread.
        TimingUtil.delay(350);

        Bitmap bitmap = editor.captureMainPanel();
        Uri uri;
        FileUtils.createDir(AppSettings.getFolderPath(editor.getBaseContext()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If the MediaStore save throws, uri stays null and that null is still posted to
            // SaveResultTask.
            uri = null;

            try {
                Log.e("AAA", "1 "+ this.editor.saveFileName);
                uri = ViewUtils.saveToMediaStore(
                        this.editor,
                        bitmap,
                        this.editor.saveFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("AAA", "2 "+ this.editor.saveFileName);
            uri = ViewUtils.saveToFile(
                    this.editor, AppSettings.getFolderPath(this.editor.getBaseContext()), this.editor.saveFileName, bitmap);
        }

        TimingUtil.delay(350);
        // SaveResultTask runs on the handler's thread, not on this one.
        this.handler.post(new SaveResultTask(editor, uri, 0));
    }

    public SaveBitmapRunnable(PhotoEditorActivity editor, Handler handler) {
        this.editor = editor;
        this.handler = handler;
    }
}
