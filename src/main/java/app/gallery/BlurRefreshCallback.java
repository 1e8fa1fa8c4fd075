package app.gallery;

import android.graphics.drawable.Drawable;

/**
 * Both methods hide the grid activity's progress indicator, so no load outcome leaves it showing.
 */
public final class BlurRefreshCallback implements j3.f_2<Drawable> {
    public final BlurPhotoPostCallback owner;

    @Override
    public final void a() {
        owner.owner.gridActivity.hideProgress();
    }

    @Override
    public final void b(Drawable drawable) {
        owner.owner.gridActivity.hideProgress();
    }

    public BlurRefreshCallback(BlurPhotoPostCallback blurPhotoPostCallback) {
        this.owner = blurPhotoPostCallback;
    }
}
