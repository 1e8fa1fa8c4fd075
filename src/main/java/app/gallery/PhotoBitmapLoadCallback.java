package app.gallery;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.textinput.ImageTaskRunnable;
import app.util.DialogUtils;

public final class PhotoBitmapLoadCallback implements RequestListener<Bitmap> {
    public final PhotoEditorActivity host;
    public PhotoBitmapLoadCallback(PhotoEditorActivity h) { this.host = h; }

    /**
     * Both outcomes dismiss the loading dialog and hide loading. Only success sets the bitmap and
     * posts ImageTaskRunnable on the view's queue.
     */
    @Override
    public final boolean onResourceReady(Bitmap bp, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        PhotoEditorActivity h = this.host;
        DialogUtils.dismiss(h.randomDialog);
        h.hideLoading();
        h.photoImage.setImageBitmap(bp);
        h.photoImage.post(new ImageTaskRunnable(3, this));
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        PhotoEditorActivity h = this.host;
        DialogUtils.dismiss(h.randomDialog);
        h.hideLoading();
        return false;
    }
}
