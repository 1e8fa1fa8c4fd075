/*
 * Listens to a Glide Drawable load made for a PhotoEditorListener and a photo. A failure posts a
 * PhotoUiRunnable with code 3 and the photo to the main looper. A success hides the loading
 * indicator and shows the alpha seek bar. Both callbacks return false, so Glide still handles the
 * target as usual.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.bean.NE_Photo;
import app.dialog.PhotoUiRunnable;
import util.ViewUtils;

public final class PhotoLoadListener implements RequestListener<Drawable> {
    public final PhotoEditorListener owner;
    public final NE_Photo photo;

    public PhotoLoadListener(PhotoEditorListener loader, NE_Photo photo) {
        this.owner = loader;
        this.photo = photo;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The failure work is posted to the main Looper, so it runs later on the UI thread rather
        // than inside this callback.
        new Handler(Looper.getMainLooper()).post(new PhotoUiRunnable(this, 3, photo));
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Success runs on the calling thread: it hides progress and shows alphaSeekBar.
        PhotoEditorListener loader = owner;
        loader.activity.hideLoading();
        ViewUtils.setVisibility(loader.activity.alphaSeekBar, View.VISIBLE);
        // Returning false lets Glide set the loaded drawable into the target.
        return false;
    }
}
