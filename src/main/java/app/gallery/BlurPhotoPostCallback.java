package app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.next.bean.NE_Photo;

public final class BlurPhotoPostCallback implements j3.f_2<Drawable> {
    public final BlurPhotoLoaderTwo owner;
    public final NE_Photo photo;

    @Override
    public final void a() {
        // Retries on the main thread with the server2 URL. Glide requires into() to be called on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new PhotoLoadRunnable4(this, this.photo));
    }

    @Override
    public final void b(Drawable drawable) {
        owner.gridActivity.hideProgress();
    }

    public BlurPhotoPostCallback(BlurPhotoLoaderTwo blurPhotoLoaderTwo, NE_Photo photo) {
        this.owner = blurPhotoLoaderTwo;
        this.photo = photo;
    }
}
