/*
 * Second attempt at the grid activity's overlay. It fetches the photo from its second server URL
 * into overlayView, with BlurPhotoDrawableCallback as the final listener.
 */
package app.gallery;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.next.bean.NE_Photo;

public final class PhotoLoadRunnable3 implements Runnable {
    public final BlurPhotoDrawableLoader owner;
    public final NE_Photo photo;

    public PhotoLoadRunnable3(BlurPhotoDrawableLoader loader, NE_Photo photo) { this.owner = loader; this.photo = photo; }

    @Override
    public final void run() {
        BlurPhotoDrawableLoader loader = this.owner;
        Log.e("AAA", "Load sever 2 : " + this.photo.getServer2Url());

        GridPhotoListener listener = loader.owner;
        // Using the application context keeps the request from following the activity's lifecycle.
        Glide.with(listener.gridActivity.getApplicationContext())
                .load(this.photo.getServer2Url())
                .listener(new BlurPhotoDrawableCallback(loader))
                .into(listener.gridActivity.overlayView);
    }
}
