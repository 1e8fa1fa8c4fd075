package app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.next.bean.NE_Photo;
import loader.ImageLoadCallback;
import util.ViewUtils;

public final class BlurPhotoDrawableLoader implements ImageLoadCallback<Drawable> {
    public final GridPhotoListener owner;
    public final NE_Photo photo;
    public BlurPhotoDrawableLoader(GridPhotoListener b, NE_Photo p) { this.owner = b; this.photo = p; }

    @Override
    public final void onFailure() {
        new Handler(Looper.getMainLooper())
                .post(new PhotoLoadRunnable3(this, this.photo));
    }

    @Override
    public final void onSuccess(Drawable d) {
        // On success, progress is hidden and the alpha seek bar is shown.
        GridPhotoListener g = this.owner;
        g.gridActivity.hideProgressBar();
        ViewUtils.setVisibility(g.gridActivity.alphaSeekBar, View.VISIBLE);
    }
}
