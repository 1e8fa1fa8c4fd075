package app.gallery;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.next.bean.NE_Photo;
import widget.ZoomImageView;

public final class PhotoReloadTask implements Runnable {

    public final ImageLoadCallback task;
    public final NE_Photo photo;
    public final ZoomImageView view;

    public PhotoReloadTask(ImageLoadCallback task, NE_Photo photo, ZoomImageView view) {
        this.task = task;
        this.photo = photo;
        this.view = view;
    }

    @Override
    public void run() {
        // Reloads the photo from its file path at HIGH priority, capped to a square of the owner's
        // thumbSize. HolderScaleInTarget receives the result for the view.
        ImageLoadCallback callback = task;
        NE_Photo photo2 = photo;

        Log.e("AAA", "Load sever 2 : " + photo2.getFilePath());
        String filePath = photo2.getFilePath();
        Glide.with(callback.owner.getApplicationContext()).load(filePath).priority(Priority.HIGH)
                .override(callback.owner.thumbSize, callback.owner.thumbSize)
                .B(new HolderScaleInTarget(callback, view)).into(view);
    }
}
