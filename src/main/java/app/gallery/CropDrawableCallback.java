/*
 * Glide listener for the crop screen's image. Once the image arrives, it hides the progress bar
 * and rotates the CropImageView to match the stored rotationAngle.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.isseiaoki.simplecropview.CropImageView;
import com.next.main.NE_CropActivity;
import com.next.womendayphotoframes.R;
import util.ViewUtils;

public final class CropDrawableCallback implements RequestListener<Drawable> {
    public final NE_CropActivity activity;
    public CropDrawableCallback(NE_CropActivity cropActivity) { this.activity = cropActivity; }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Failure leaves the progress bar as is and returns false, so Glide's usual failure
        // handling still applies.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable d, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Progress is hidden only here, on success.
        NE_CropActivity cropActivity = this.activity;
        ViewUtils.setVisibility(cropActivity, R.id.progressBar, View.GONE);
        // Re-apply the pending rotation once the image is loaded
        if (cropActivity.rotationAngle == -90.0f) {
            // The stored angle is negative: -90 maps to ROTATE_90D, -180 to ROTATE_180D and -270
            // to ROTATE_270D, each with a duration of 0 so no animation plays.
            cropActivity.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D, 0);
        } else if (cropActivity.rotationAngle == -180.0f) {
            cropActivity.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_180D, 0);
        } else {
            // Any other angle, such as 0 or -360, returns without rotating.
            if (cropActivity.rotationAngle != -270.0f)
                return false;
            cropActivity.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_270D, 0);
        }
        return false;
    }
}
