/*
 * Loads the photo's server2 URL into the given zoomable view with high priority, sized to the
 * activity's thumbSize as read when the task runs, not when it is built. HolderScaleInTarget
 * receives the load result.
 */
package app.gallery;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.next.bean.NE_Photo;
import widget.ZoomImageView;

public final class PhotoReloadTask implements Runnable {

    public final PhotoEditorActivity activity;
    public final NE_Photo photo;
    public final ZoomImageView view;

    public PhotoReloadTask(PhotoEditorActivity activity, NE_Photo photo, ZoomImageView view) {
        this.activity = activity;
        this.photo = photo;
        this.view = view;
    }

    @Override
    public void run() {
        Log.e("AAA", "Load sever 2 : " + photo.getServer2Url());
        String url = photo.getServer2Url();
        Glide.with(activity.getApplicationContext()).load(url).priority(Priority.HIGH)
                .override(activity.thumbSize, activity.thumbSize)
                .listener(new HolderScaleInTarget(this, view)).into(view);
    }
}
