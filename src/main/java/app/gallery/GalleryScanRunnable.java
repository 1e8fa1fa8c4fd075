/*
 * Scans the app's save folder for image files and appends matching names to the gallery activity's
 * imageFiles. It then posts a MultiTask of kind 1 to the given handler.
 */
package app.gallery;

import android.os.Handler;

import com.next.main.NE_GalleryActivity;
import config.AppSettings;

import java.io.File;

public final class GalleryScanRunnable implements Runnable {
    public final NE_GalleryActivity activity;
    public final Handler handler;

    public GalleryScanRunnable(NE_GalleryActivity galleryActivity, Handler handler) { this.activity = galleryActivity; this.handler = handler; }

    @Override
    public final void run() {
        NE_GalleryActivity galleryActivity = this.activity;
        try {
            File dir = new File(AppSettings.getFolderPath(galleryActivity.getBaseContext()));
            // mkdir creates the folder if absent; if listFiles still returns null, the loop throws
            // and the catch sets imageFiles to null.
            dir.mkdir();
            for (File file : dir.listFiles()) {
                String name = file.getName();
                // Matching uses case-sensitive contains, so any name holding one of these
                // extensions anywhere counts.
                if (name.contains(".jpg") || name.contains(".jpeg")
                        || name.contains(".png") || name.contains(".bmp")) {
                    galleryActivity.imageFiles.add(name);
                }
            }
        } catch (NullPointerException e) {
            galleryActivity.imageFiles = null;
        }
        // Posted whether or not the scan succeeded.
        this.handler.post(new MultiTask(1, galleryActivity));
    }
}
