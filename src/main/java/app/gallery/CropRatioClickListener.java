/*
 * Applies the crop mode tied to one button and highlights only that button. CUSTOM fixes a 1:1
 * custom ratio, and any other mode is applied directly. Every button in ratioButtons is then
 * recoloured: the clicked one gets selectedColor and the rest get 0.
 */
package app.gallery;

import android.view.View;

import com.github.nikartm.button.FitButton;
import com.isseiaoki.simplecropview.CropImageView;
import com.next.main.NE_CropActivity;

/**
 * Click listener that sets the crop mode on the CropImageView
 * and updates button highlight colors.
 */
public final class CropRatioClickListener implements View.OnClickListener {

    public final NE_CropActivity activity;
    public final CropImageView.CropMode ratio;
    public final FitButton button;

    public CropRatioClickListener(NE_CropActivity activity, CropImageView.CropMode ratio, FitButton button) {
        this.activity = activity;
        this.ratio = ratio;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        CropImageView cropView = activity.cropImageView;
        if (ratio == CropImageView.CropMode.CUSTOM) {
            // Custom mode with a 1:1 ratio
            cropView.setCustomRatio(1, 1);
        } else {
            // The second argument is the animation duration in milliseconds.
            cropView.setCropMode(ratio, 200);
        }
        for (FitButton btn : activity.ratioButtons) {
            btn.setButtonColor(btn.equals(button) ? activity.selectedColor : 0);
        }
    }
}
