package app.gallery;

import android.os.Handler;

import com.next.main.NE_GalleryActivity;
import config.AppSettings;

import java.io.File;

public final class GalleryScanRunnable implements Runnable {
    public final NE_GalleryActivity activity;
    public final Handler handler;

    public GalleryScanRunnable(NE_GalleryActivity a, Handler h) { this.activity = a; this.handler = h; }

    @Override
    public final void run() {
        NE_GalleryActivity a = this.activity;
        try {
            File dir = new File(AppSettings.getFolderPath(a.getBaseContext()));
            dir.mkdir();
            // listFiles() returns null when the folder can't be listed. The resulting
            // NullPointerException sets imageFiles to null.
            for (File f : dir.listFiles()) {
                String name = f.getName();
                // Matching is by case-sensitive substring, so "a.jpg.txt" is included and "A.JPG"
                // is not.
                if (name.contains(".jpg") || name.contains(".jpeg")
                        || name.contains(".png") || name.contains(".bmp")) {
                    a.imageFiles.add(name);
                }
            }
        } catch (NullPointerException e) {
            a.imageFiles = null;
        }
        this.handler.post(new MultiTask(1, a));
    }
}
