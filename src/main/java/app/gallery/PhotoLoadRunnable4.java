/*
 * Runs on the main thread after the first frame load fails. It loads the same photo from its
 * server2 URL into the grid activity's frameView, and BlurRefreshCallback ends the attempt by
 * hiding progress on either outcome.
 */
package app.gallery;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.next.bean.NE_Photo;

public final class PhotoLoadRunnable4 implements Runnable {
    public final BlurPhotoPostCallback owner;
    public final NE_Photo photo;

    @Override
    public final void run() {
        // Logs the fallback URL at error level under the tag AAA before the request starts.
        Log.e("AAA", "Load sever 2 : " + this.photo.getServer2Url());
        GridPhotoListener gridPhotoListener = owner.owner;
        Glide.with(gridPhotoListener.gridActivity.getApplicationContext())
                .load(this.photo.getServer2Url())
                .listener(new BlurRefreshCallback(owner))
                .into(gridPhotoListener.gridActivity.frameView);
    }

    public PhotoLoadRunnable4(BlurPhotoPostCallback blurPhotoPostCallback, NE_Photo photo) {
        this.owner = blurPhotoPostCallback;
        this.photo = photo;
    }
}
