/*
 * Retries the blur activity's overlay load from a photo's second server URL. It reports the result
 * to a BlurUpdateCallback built from the given BlurPhotoLoadCallback.
 */
package app.gallery;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.next.bean.NE_Photo;

public final class PhotoGlideLoadTask implements Runnable {
    public final BlurPhotoLoadCallback owner;
    public final NE_Photo photo;

    public PhotoGlideLoadTask(BlurPhotoLoadCallback callback, NE_Photo photo) {
        this.owner = callback;
        this.photo = photo;
    }

    @Override
    public final void run() {
        BlurPhotoLoadCallback callback = this.owner;
        // The URL is logged at error level under tag AAA before loading.
        Log.e("AAA", "Load sever 2 : " + this.photo.getServer2Url());

        BlurPhotoLoader loader = callback.owner;
        // The application context ties the request to the app instead of the activity's lifecycle.
        Glide.with(loader.activity.getApplicationContext())
                .load(this.photo.getServer2Url())
                .listener(new BlurUpdateCallback(callback))
                .into(loader.activity.overlay);
    }
}
