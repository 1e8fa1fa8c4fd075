package app.gallery;

import android.util.Log;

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
        Log.e("AAA", "Load sever 2 : " + this.photo.getUrl());

        BlurPhotoListener listener = b.owner;
        com.bumptech.glide.b_2.e(listener.activity.getApplicationContext())
                .n(this.photo.getUrl())
                .B(new BlurUpdateCallback(b))
                .z(listener.activity.overlay);
    }
}
