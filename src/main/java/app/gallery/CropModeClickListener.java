/*
 * Click handler that turns the crop view's image by 90 degrees in the direction fixed when the
 * listener is built. Repeated clicks keep turning the image by further quarter turns.
 */
package app.gallery;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;
import com.next.main.NE_CropActivity;

public final class CropModeClickListener implements View.OnClickListener {

    /**
     * Final and set once in the constructor, so a listener never changes direction.
     */
    public final boolean turnLeft;
    public final NE_CropActivity activity;

    public CropModeClickListener(NE_CropActivity activity, boolean turnLeft) {
        this.activity = activity;
        this.turnLeft = turnLeft;
    }

    @Override
    public final void onClick(View v) {
        CropImageView cropImageView = this.activity.cropImageView;
        // The flag turns the picture left, otherwise it turns right.
        cropImageView.rotateImage(this.turnLeft ? CropImageView.RotateDegrees.ROTATE_M90D : CropImageView.RotateDegrees.ROTATE_90D);
    }
}
