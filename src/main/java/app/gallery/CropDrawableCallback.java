package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.internal.ads.o90;
import com.next.main.NE_CropActivity;
import com.next.womendayphotoframes.R;
import loader.ImageLoadCallback;

public final class CropDrawableCallback implements ImageLoadCallback<Drawable> {
    public final NE_CropActivity activity;
    public CropDrawableCallback(NE_CropActivity a) { this.activity = a; }

    @Override
    public final void onFailure() {}

    @Override
    public final void onSuccess(Drawable d) {
        NE_CropActivity a = this.activity;
        o90.A(a, R.id.progressBar, View.GONE);
        // Re-apply the pending rotation once the image is loaded
        if (a.rotationAngle == -90.0f) {
            a.cropImageView.r(1, 0);
        } else if (a.rotationAngle == -180.0f) {
            a.cropImageView.r(2, 0);
        } else {
            if (a.rotationAngle != -270.0f)
                return;
            a.cropImageView.r(3, 0);
        }
    }
}
