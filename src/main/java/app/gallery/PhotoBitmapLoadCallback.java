/*
 * Glide listener for a bitmap loaded into the editor's photo view. Either outcome dismisses
 * randomDialog and hides the loading indicator; only success sets the bitmap and posts an
 * ImageTaskRunnable of kind 3 to the view.
 */
package app.gallery;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.util.DialogUtils;

public final class PhotoBitmapLoadCallback implements RequestListener<Bitmap> {
    public final PhotoEditorActivity host;
    public PhotoBitmapLoadCallback(PhotoEditorActivity host) { this.host = host; }

    @Override
    public final boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        PhotoEditorActivity editor = this.host;
        DialogUtils.dismiss(editor.randomDialog);
        editor.hideLoading();
        editor.photoImage.setImageBitmap(bitmap);
        // Posted after setImageBitmap, so the task runs once the view holds the new bitmap.
        editor.photoImage.post(new ImageTaskRunnable(3, this));
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        PhotoEditorActivity editor = this.host;
        // On failure the previous image stays in the view.
        DialogUtils.dismiss(editor.randomDialog);
        editor.hideLoading();
        return false;
    }
}
