package app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.next.bean.NE_Photo;
import app.dialog.PhotoUiRunnable;
import request.ImageLoadCallback;
import util.ViewUtils;

public final class PhotoLoadListener implements ImageLoadCallback<Drawable> {
    public final GridPhotoLoader owner;
    public final NE_Photo photo;

    public PhotoLoadListener(GridPhotoLoader loader, NE_Photo photo) {
        this.owner = loader;
        this.photo = photo;
    }

    @Override
    public final void onLoadFailed() {
        // Failure handling is posted to the main looper so that the UI work runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new PhotoUiRunnable(this, 3, photo));
    }

    @Override
    public final void onResourceReady(Drawable resource) {
        // Success runs on the calling thread: it hides progress and shows colorDialog.
        GridPhotoLoader loader = owner;
        loader.gridActivity.hideProgress();
        ViewUtils.setVisibility(loader.gridActivity.colorDialog, 0);
    }
}
