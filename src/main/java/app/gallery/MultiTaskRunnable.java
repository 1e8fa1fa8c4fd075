/*
 * Runnable whose untyped target and argument are read according to kind. Kind 0 expects an
 * NE_BlurActivity and a Handler. It loads photoUri into a bitmap on the running thread and posts a
 * BlurPreviewTask carrying it. Any other kind expects a BlurPhotoBitmapCallback and an NE_Photo.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.next.bean.NE_Photo;
import com.next.main.NE_BlurActivity;
import util.ViewUtils;
import app.task.BlurPreviewTask;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MultiTaskRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    // kind 0 renders the blur preview; any other kind reloads the photo from its url
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Passing the wrong types for the kind throws ClassCastException.
                NE_BlurActivity blurActivity = (NE_BlurActivity) this.target;
                Handler handler = (Handler) this.arg;
                Bitmap bitmap = ViewUtils.loadBitmap(blurActivity, blurActivity.photoUri);
                // The bitmap is handed over through the handler, so BlurPreviewTask runs on that
                // handler's thread.
                handler.post(new BlurPreviewTask(blurActivity, 2, bitmap));
                return;
            }
            default: {
                BlurPhotoBitmapCallback callback = (BlurPhotoBitmapCallback) this.target;
                NE_Photo photo = (NE_Photo) this.arg;
                Log.e("AAA", "Load sever 2 : " + photo.getServer2Url());
                BlurPhotoLoader loader = callback.owner;
                // PhotoDrawableCallback ends this chain: a second failure only hides the alpha bar
                // and progress.
                Glide.with(loader.activity.getApplicationContext())
                        .load(photo.getServer2Url())
                        .listener(new PhotoDrawableCallback(callback))
                        .into(loader.activity.overlay);
                return;
            }
        }
    }
}
