package app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.next.bean.NE_Photo;

/**
 * Attached to the frame load in BlurPhotoLoader.
 */
public final class BlurPhotoLoadCallback implements j3.f_2<Drawable> {
    public final BlurPhotoLoader owner;
    public final NE_Photo photo;

    @Override
    public final void a() {
        // Posted to the main looper because Glide's into() must run on the main thread.
        new Handler(Looper.getMainLooper()).post(new BlurPhotoRetryRunnable(this, photo));
    }

    @Override
    public final void b(Drawable drawable) {
        owner.activity.hideProgress();
    }

    public BlurPhotoLoadCallback(BlurPhotoLoader blurPhotoLoader, NE_Photo photo) {
        this.owner = blurPhotoLoader;
        this.photo = photo;
    }
}
