package app.gallery;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.next.bean.NE_Photo;

public final class PhotoGlideLoadTask implements Runnable {
    public final BlurPhotoLoadCallback owner;
    public final NE_Photo photo;

    public PhotoGlideLoadTask(BlurPhotoLoadCallback b, NE_Photo p) {
        this.owner = b;
        this.photo = p;
    }

    @Override
    public final void run() {
        BlurPhotoLoadCallback b = this.owner;
        Log.e("AAA", "Load sever 2 : " + this.photo.getServer2Url());

        BlurPhotoLoader listener = b.owner;
        Glide.with(listener.activity.getApplicationContext())
                .load(this.photo.getServer2Url())
                .listener(new BlurUpdateCallback(b))
                .into(listener.activity.overlay);
    }
}
