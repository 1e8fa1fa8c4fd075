package app.gallery;

import android.util.Log;

import com.next.bean.NE_Photo;

public final class PhotoLoadRunnable3 implements Runnable {
    public final BlurPhotoDrawableLoader owner;
    public final NE_Photo photo;

    public PhotoLoadRunnable3(BlurPhotoDrawableLoader b, NE_Photo p) { this.owner = b; this.photo = p; }

    @Override
    public final void run() {
        BlurPhotoDrawableLoader b = this.owner;
        Log.e("AAA", "Load sever 2 : " + this.photo.getUrl());

        GridPhotoListener listener = b.owner;
        com.bumptech.glide.b_2.e(listener.gridActivity.getApplicationContext())
                .n(this.photo.getUrl())
                .B(new BlurPhotoDrawableCallback(b))
                .z(listener.gridActivity.overlay);
    }
}
