/*
 * Applies the caption from the caption dialog to a grid activity's captionView, then resizes the
 * collage to match. Non-blank text shows the caption with the dialog's typeface, gravity and
 * colours, a stored text size and an optional shadow. Empty text hides it. Both paths then set
 * overlayView and frameView to fill their parent and pick the frame container height from
 * layoutMode. They set the border margins, with no bottom margin while the caption is visible, and
 * re-run applyItemLayout on every cell of the current frame.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.next.bean.GridCell2;
import com.next.main.NE_GridActivity;
import app.dialog.CaptionDialog;
import app.ads.Dimens;
import app.util.PrefsUtils;
import util.ViewUtils;

/**
 * CaptionApplier — applies a new caption (or no caption) to the collage frame.
 */
public final class CaptionApplier implements CaptionDialog.CaptionListener {
    /**
     * Held as a plain Activity but cast to NE_GridActivity on every callback, so any other
     * activity type throws ClassCastException.
     */
    public final Activity activity;

    public CaptionApplier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCaptionSet(EditText editText, boolean shadow, int gravity) {
        NE_GridActivity gridActivity = (NE_GridActivity) activity;
        // Trimming makes whitespace-only input count as empty, e.g. "   " becomes "" and takes the
        // branch that hides the caption.
        String captionText = editText.getText().toString().trim();
        if (!captionText.equals("")) {
            ViewUtils.setVisibility(gridActivity.captionView, View.VISIBLE);
            gridActivity.captionView.setText(captionText);
            gridActivity.setSaved(false);
            gridActivity.captionView.setTypeface(editText.getTypeface());
            gridActivity.captionView.setGravity(editText.getGravity());
            // The size comes from preferences under KEY_CAPTION_SIZE through PrefsUtils, with 20
            // also passed in. TextView.setTextSize(float) treats the value as scaled pixels.
            gridActivity.captionView.setTextSize(PrefsUtils.getInt(20, gridActivity.getBaseContext(), "KEY_CAPTION_SIZE"));
            gridActivity.captionView.setTextColor(editText.getTextColors());
            // One params object fills the parent and is given to both overlayView and frameView.
            FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            gridActivity.overlayView.setLayoutParams(fullParams);
            gridActivity.frameView.setLayoutParams(fullParams);
            // Shadow on draws a radius-2 dark gray shadow offset by 1,1. A radius of 0 removes the
            // shadow layer.
            if (shadow) {
                gridActivity.captionView.setShadowLayer(2.0f, 1.0f, 1.0f, Color.DKGRAY);
            } else {
                gridActivity.captionView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.DKGRAY);
            }
            // A gravity of -1 keeps the current layout gravity. The cast to
            // LinearLayout.LayoutParams is only done when the parent is a LinearLayout, since only
            // then are its params of that type.
            if (gravity != -1 && (gridActivity.captionView.getParent() instanceof LinearLayout)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridActivity.captionView.getLayoutParams();
                params.gravity = gravity;
                gridActivity.captionView.setLayoutParams(params);
            }
            ViewGroup.MarginLayoutParams containerParams;
            // Height per mode: 0 uses screenWidth, 1 uses screenWidth + sizeOffset (e.g. 1080 +
            // 120 = 1200 px), 3 uses layoutHeight, and 2 or any other value gets height 0 with
            // weight 1 to take the remaining space.
            switch (gridActivity.layoutMode) {
                case 0:
                    containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0.0f);
                    break;
                case 1:
                    containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth + gridActivity.sizeOffset, 0.0f);
                    break;
                case 2:
                default:
                    containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
                    break;
                case 3:
                    containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridActivity.layoutHeight, 0.0f);
                    break;
            }
            // Just after showing the caption the bottom margin drops to 0, so the caption sits
            // right under the container. For example, borderSize2 = 8 gives margins 8,8,8,0.
            if (gridActivity.captionView.getVisibility() == View.VISIBLE) {
                containerParams.setMargins(gridActivity.borderSize2, gridActivity.borderSize2, gridActivity.borderSize2, 0);
            } else {
                containerParams.setMargins(gridActivity.borderSize2, gridActivity.borderSize2, gridActivity.borderSize2, gridActivity.borderSize2);
            }
            // The container size has changed, so every cell's layout is re-applied afterwards.
            gridActivity.frameContainer.setLayoutParams(containerParams);
            for (GridCell2 cell : gridActivity.currentFrame.cells) {
                NE_GridActivity.applyItemLayout(cell, false);
            }
        } else {
            // Empty text hides the caption but still marks the collage unsaved and rebuilds the
            // same container layout.
            ViewUtils.setVisibility(gridActivity.captionView, View.GONE);
            gridActivity.setSaved(false);
            FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            gridActivity.overlayView.setLayoutParams(fullParams);
            gridActivity.frameView.setLayoutParams(fullParams);
            ViewGroup.MarginLayoutParams containerParams;
            switch (gridActivity.layoutMode) {
                case 0:
                    containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth, 0.0f);
                    break;
                case 1:
                    containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.screenWidth + gridActivity.sizeOffset, 0.0f);
                    break;
                case 2:
                default:
                    containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
                    break;
                case 3:
                    containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridActivity.layoutHeight, 0.0f);
                    break;
            }
            // The caption has just been hidden, so this normally takes the equal four-side margin,
            // e.g. 8,8,8,8.
            if (gridActivity.captionView.getVisibility() == View.VISIBLE) {
                containerParams.setMargins(gridActivity.borderSize2, gridActivity.borderSize2, gridActivity.borderSize2, 0);
            } else {
                containerParams.setMargins(gridActivity.borderSize2, gridActivity.borderSize2, gridActivity.borderSize2, gridActivity.borderSize2);
            }
            gridActivity.frameContainer.setLayoutParams(containerParams);
            for (GridCell2 cell2 : gridActivity.currentFrame.cells) {
                NE_GridActivity.applyItemLayout(cell2, false);
            }
        }
    }
}
