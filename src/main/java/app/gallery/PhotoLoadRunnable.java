/*
 * Loads a photo's server-2 image into a ZoomImageView for the blur screen's loader task. Glide
 * fetches the URL at high priority, resized to a square of the activity's thumbSize, and reports
 * the outcome to a PhotoTarget built from the loader and the view.
 */
package app.gallery;

import android.util.Log;

import widget.ZoomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.next.bean.NE_Photo;
import com.next.main.NE_BlurActivity;
import com.next.main.PhotoLoaderTask;
import com.next.main.PhotoTarget;

public final class PhotoLoadRunnable implements Runnable {
    public final NE_Photo photo;
    public final PhotoLoaderTask loader;
    public final ZoomImageView view;

    @Override
    public void run() {
        PhotoLoaderTask loader = this.loader;
        NE_Photo photo = this.photo;

        Log.e("AAA", "Load sever 2 : " + photo.getServer2Url());

        NE_BlurActivity activity = loader.activity;
        // Using the application context ties the request to the application's lifecycle rather
        // than to the activity's.
        RequestBuilder request = (RequestBuilder) Glide
                .with(activity.getApplicationContext())
                .load(photo.getServer2Url())
                .priority(Priority.HIGH);

        // The same value is used for width and height; a thumbSize of 512 asks for a 512 by 512
        // image. Glide requires into to be called on the main thread, so this must run there.
        int targetSize = activity.thumbSize;
        ((RequestBuilder) request.override(targetSize, targetSize))
                .listener(new PhotoTarget(loader, this.view))
                .into(this.view);
    }

    public PhotoLoadRunnable(PhotoLoaderTask loader, NE_Photo photo, ZoomImageView view) {
        this.loader = loader;
        this.photo = photo;
        this.view = view;
    }
}
