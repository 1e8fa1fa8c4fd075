/*
 * Keeps the frame container's margins in step with a seek bar. It stores each value in the
 * activity's borderSize2, rebuilds the container's layout params and saves the value to
 * preferences only when the drag ends. While the caption is visible the bottom margin stays 0.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.ads.Dimens;
import app.util.PrefsUtils;

public final class Border2SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GridAnimationCallback owner;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        owner.activity.borderSize2 = value;
        // The height depends on layoutMode. Mode 0 uses a screen-width height, mode 1 adds
        // sizeOffset, and mode 3 uses layoutHeight. Any other mode gets height 0 with weight 1 so
        // it fills the remaining space. For example, mode 1 with screenWidth 1080 and sizeOffset
        // 120 gives a height of 1200.
        ViewGroup.MarginLayoutParams layoutParams = owner.activity.layoutMode == 0 ?
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0.0F) :
                owner.activity.layoutMode == 1 ?
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth + owner.activity.sizeOffset, 0.0F) :
                        owner.activity.layoutMode == 3 ?
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, owner.activity.layoutHeight, 0.0F) :
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
        // While the caption shows, the bottom margin is 0 so the frame meets the caption.
        if (owner.activity.captionView.getVisibility() == View.VISIBLE) {
            int offset;
            offset = owner.activity.borderSize2;
            layoutParams.setMargins(offset, offset, offset, 0);
        } else {
            int offset;
            offset = owner.activity.borderSize2;
            layoutParams.setMargins(offset, offset, offset, offset);
        }
        owner.activity.frameContainer.setLayoutParams(layoutParams);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Saving only on release avoids writing preferences for every step of the drag.
        PrefsUtils.putInt(owner.activity.borderSize2, owner.activity.getBaseContext(), "KEY_BORDER2_SIZE");
    }

    public Border2SeekListener(GridAnimationCallback owner) {
        this.owner = owner;
    }
}
