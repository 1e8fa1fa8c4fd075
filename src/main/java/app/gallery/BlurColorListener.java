/*
 * Applies a color chosen in the picker to the blur screen. It stores the color as tintColor,
 * multiplies it into the backgrounds of the first two cells' border views and of mainPanelSub, and
 * sets it as the background color of both cells' label views.
 */
package app.gallery;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import app.dialog.ColorPickerDialog;
import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

public final class BlurColorListener implements ColorPickerDialog.ColorCallback {
    public final ColorPickerCallback callback;

    public BlurColorListener(ColorPickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onColorSelected(int color) {
        // tintColor is written first because every later step reads the color back from the
        // activity.
        this.callback.activity.tintColor = color;
        // Only cells 0 and 1 are tinted, so the layout must hold at least two cells or get throws
        // IndexOutOfBoundsException.
        Drawable firstBorder = this.callback.activity.layout.cells.get(0).getBorderView().getBackground();
        NE_BlurActivity parent = this.callback.activity;
        firstBorder.setColorFilter(parent.tintColor, PorterDuff.Mode.MULTIPLY);
        this.callback.activity.layout.cells.get(1).getBorderView().getBackground().setColorFilter(this.callback.activity.tintColor, PorterDuff.Mode.MULTIPLY);

        // Labels get a plain background color rather than a MULTIPLY filter, so they show exactly
        // the picked color.
        this.callback.activity.layout.cells.get(0).getLabelView().setBackgroundColor(this.callback.activity.tintColor);
        this.callback.activity.layout.cells.get(1).getLabelView().setBackgroundColor(this.callback.activity.tintColor);

        this.callback.activity.mainPanelSub.getBackground().setColorFilter(
                this.callback.activity.tintColor, PorterDuff.Mode.MULTIPLY);
    }
}
