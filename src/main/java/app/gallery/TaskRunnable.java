/*
 * Runs one of two jobs chosen by mode, and reads payload, target and extra differently for each.
 * Mode 0 loads a photo's server-2 image through Glide into a ZoomImageView at the grid screen's
 * thumbSize and reports to a PhotoRequestListener. Any other mode draws a capture of the photo
 * editor's main panel over a background bitmap, saves the merged image and posts a SaveResultTask
 * with mode 1 through a handler.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import config.AppSettings;
import utils.FileUtils;
import app.util.TimingUtil;
import util.ViewUtils;
import widget.ZoomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.next.bean.NE_Photo;
import com.next.main.GridImageLoadCallback;
import com.next.main.PhotoRequestListener;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object target;
    public final Object extra;

    @Override
    public void run() {
        switch (this.mode)
        {
            case 0: {
                GridImageLoadCallback parent = (GridImageLoadCallback) this.target;
                NE_Photo photo = (NE_Photo) this.payload;
                ZoomImageView imageView = (ZoomImageView) this.extra;

                Log.e("AAA", "Load sever 2 : " + photo.getServer2Url());

                // Same high-priority, square thumbSize request as the blur screen's loader, but
                // the result goes to a PhotoRequestListener. Glide requires into to run on the
                // main thread.
                RequestBuilder request = (RequestBuilder) Glide
                        .with(parent.activity.getApplicationContext())
                        .load(photo.getServer2Url())
                        .priority(Priority.HIGH);

                ((RequestBuilder) request.override(parent.activity.thumbSize, parent.activity.thumbSize))
                        .listener(new PhotoRequestListener(parent, imageView))
                        .into(imageView);
                break;
            }
            default: {
                Bitmap bitmap = (Bitmap) this.payload;
                Handler handler = (Handler) this.extra;

                // Waits 350 ms before the capture; it blocks this thread.
                TimingUtil.delay(350);
                PhotoEditorActivity editor = (PhotoEditorActivity) this.target;
                Bitmap mainContent = editor.captureMainPanel();
                // The output takes the payload bitmap's size, so a 1080 by 1350 background gives a
                // 1080 by 1350 image.
                Bitmap merged = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(merged);
                Matrix matrix = new Matrix();
                // The background is drawn first and the panel on top, so opaque panel pixels cover
                // it.
                canvas.drawBitmap(bitmap, matrix, null);
                matrix = new Matrix();
                // The panel capture is stretched to the background's exact size without filtering,
                // so differing aspect ratios distort it.
                mainContent = Bitmap.createScaledBitmap(mainContent, bitmap.getWidth(), bitmap.getHeight(), false);
                canvas.drawBitmap(mainContent, matrix, null);
                FileUtils.createDir(AppSettings.getFolderPath(editor.getBaseContext()));
                // uri stays null if the MediaStore save throws, and that null reaches
                // SaveResultTask.
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        uri = ViewUtils.saveToMediaStore(
                                editor,
                                merged,
                                editor.saveFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    uri = ViewUtils.saveToFile(editor, AppSettings.getFolderPath(editor.getBaseContext()), editor.saveFileName, merged);
                }
                TimingUtil.delay(100);
                handler.post(new SaveResultTask(editor, uri, 1));
            }
        }
    }

    /**
     * Argument types must match mode. For 0, target is a GridImageLoadCallback, payload an
     * NE_Photo and extra a ZoomImageView. For any other mode, target is a PhotoEditorActivity,
     * payload a Bitmap and extra a Handler. Any mismatch throws ClassCastException in run.
     */
    public TaskRunnable(Object target, Object payload, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
}
