/*
 * Glide listener for a frame image load started by BlurPhotoLoader. On failure it posts a
 * PhotoGlideLoadTask for the same photo to the main thread. On success it hides the blur
 * activity's progress indicator.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.bean.NE_Photo;

public final class BlurPhotoLoadCallback implements RequestListener<Drawable> {
    public final BlurPhotoLoader owner;
    public final NE_Photo photo;

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The handler is built on the main looper, so the follow-up task runs on the UI thread
        // even if Glide reports failure from another thread.
        new Handler(Looper.getMainLooper()).post(new PhotoGlideLoadTask(this, photo));
        // Returning false leaves Glide's own failure handling for the target in place.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.activity.hideProgress();
        // False lets Glide set the drawable on the frame view as usual.
        return false;
    }

    public BlurPhotoLoadCallback(BlurPhotoLoader blurPhotoLoader, NE_Photo photo) {
        this.owner = blurPhotoLoader;
        this.photo = photo;
    }
}
