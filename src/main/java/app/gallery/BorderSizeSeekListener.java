/*
 * Turns the border slider into live layout changes. Each progress change stores the value as the
 * blur activity's border margin and rebuilds the panel container's layout params from the current
 * layout mode. When the user lets go, the margin is saved to preferences. The mode sets the panel
 * height, and the caption's visibility decides whether a bottom margin is applied.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.next.main.NE_BlurActivity;

import app.ads.Dimens;
import app.util.PrefsUtils;

public final class BorderSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlurSetupListener parent;

    public BorderSizeSeekListener(BlurSetupListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        BlurSetupListener parent = this.parent;
        NE_BlurActivity neBlurActivity = parent.activity;
        ViewGroup.MarginLayoutParams layoutParams;

        neBlurActivity.borderMargin = value;
        // Modes 0, 1 and 3 give a fixed height with zero weight. Mode 1 adds sizeOffset to the
        // screen width, so a width of 1080 plus 120 gives 1200. Any other mode uses height 0 with
        // weight 1, so the panel takes the remaining space.
        switch (neBlurActivity.layoutMode) {
            case 0:
                // MODE 0: chỉ dùng chiều cao cơ bản
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Dimens.screenWidth, 0
                );
                break;

            case 1:
                // MODE 1: có thêm creditLayoutHeight
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Dimens.screenWidth + parent.activity.sizeOffset, 0
                );
                break;

            case 3:
                // MODE 3: chiều cao riêng của panel
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        parent.activity.layoutHeight, 0
                );
                break;
            default:
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
                break;
        }
        ViewGroup.MarginLayoutParams margin = layoutParams;

// Áp dụng margin value
        int mValue = value; // giá trị từ slider

// Khi caption đang hiển thị thì không đặt margin dưới
        if (neBlurActivity.captionView.getVisibility() == View.VISIBLE) {
            // With the caption visible, the bottom edge gets no margin. For example, a value of 20
            // gives margins 20, 20, 20, 0.
            margin.setMargins(mValue, mValue, mValue, 0);
        } else {
            // Fallback margin
            margin.setMargins(mValue, mValue, mValue, mValue);
        }

        neBlurActivity.panelContainer.setLayoutParams(margin);

    }


    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        NE_BlurActivity blurActivity = parent.activity;

        Context context = blurActivity.getBaseContext();
        // Only the final value is persisted, once per drag, rather than on every progress step.
        // The stored number is the field set during onProgressChanged.
        PrefsUtils.putInt(blurActivity.borderMargin, context, "KEY_BORDER2_SIZEblur");

    }
}
