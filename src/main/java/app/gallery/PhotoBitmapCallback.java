/*
 * Glide listener for the photo editor's main image. A bitmap wider than 400 pixels is shown and a
 * DialogUpdateTask is posted to the image view; a narrower bitmap or a failure posts
 * PhotoLoadRunnable2 to the main thread to load the photo again.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.bean.NE_Photo;

public final class PhotoBitmapCallback implements RequestListener<Bitmap> {
    public final PhotoEditorActivity host;
    public final NE_Photo photo;
    public final boolean pristine;
    public PhotoBitmapCallback(PhotoEditorActivity host, NE_Photo photo) { this.host = host; this.photo = photo; this.pristine = false; }

    /**
     * pristine is always false in this class and is passed on to DialogUpdateTask.
     */
    @Override
    public final boolean onResourceReady(Bitmap result, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Small bitmaps are treated as a failed load and fetched again
        if (result.getWidth() > 400) {
            // Example: a result 401 pixels wide is displayed; one 400 pixels wide goes to the
            // reload branch.
            this.host.photoImage.setImageBitmap(result);
            // Posted to the view so the update runs on the UI queue after the bitmap is set.
            this.host.photoImage.post(new DialogUpdateTask(this, this.pristine));
        } else {
            new Handler(Looper.getMainLooper()).post(new PhotoLoadRunnable2(this.host, this.photo));
        }
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Failures take the same reload path as narrow bitmaps.
        new Handler(Looper.getMainLooper()).post(new PhotoLoadRunnable2(this.host, this.photo));
        return false;
    }
}
