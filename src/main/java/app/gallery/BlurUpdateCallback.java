package app.gallery;

import android.graphics.drawable.Drawable;

/**
 * Both methods hide the progress indicator, so it is cleared whichever one is called.
 */
public final class BlurUpdateCallback implements j3.f_2<Drawable> {
    public final BlurPhotoLoadCallback owner;

    @Override
    public final void a() {
        owner.owner.activity.hideProgress();
    }

    @Override
    public final void b(Drawable drawable) {
        owner.owner.activity.hideProgress();
    }

    public BlurUpdateCallback(BlurPhotoLoadCallback photoLoadCallback) {
        this.owner = photoLoadCallback;
    }
}
