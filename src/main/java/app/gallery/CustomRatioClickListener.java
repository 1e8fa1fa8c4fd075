/*
 * Click handler for an aspect-ratio button. It applies its fixed ratio to the crop view, then
 * recolors the activity's ratio buttons so only the clicked one shows the selected color.
 */
package app.gallery;

import android.view.View;

import com.github.nikartm.button.FitButton;
import com.isseiaoki.simplecropview.CropImageView;
import com.next.main.NE_CropActivity;

import java.util.ArrayList;

public final class CustomRatioClickListener implements View.OnClickListener {
    public final int ratioX;
    public final int ratioY;
    public final FitButton button;
    public final NE_CropActivity activity;

    public CustomRatioClickListener(NE_CropActivity activity, int ratioX, int ratioY, FitButton button) {
        this.activity = activity;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        NE_CropActivity activity = this.activity;
        CropImageView cropImageView = activity.cropImageView;
        int ratioX = this.ratioX;
        int ratioY = this.ratioY;
        // A zero in either component, such as 0 and 0, leaves the crop ratio unchanged, but the
        // button highlight below still updates.
        if (ratioX != 0 && ratioY != 0) {
            cropImageView.setCustomRatio(ratioX, ratioY, 200);
        }
        // highlight only the clicked ratio button
        ArrayList<FitButton> buttons = activity.ratioButtons;
        for (FitButton button : buttons) {
            // Color 0 clears every other button. Buttons are matched by equals against the button
            // stored at construction.
            button.setButtonColor(button.equals(this.button) ? activity.selectedColor : 0);
        }
    }
}
