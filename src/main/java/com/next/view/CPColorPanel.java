/*
 * Draws a gray rectangle inside the padding, then an inner area inset by one dp. When the colour
 * is not fully opaque, a checkerboard is drawn there first. The colour is painted over the inner
 * area last.
 */
package com.next.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch with a thin border; a checkerboard shows through a translucent colour.
 */
public class CPColorPanel extends View {
    private final Paint paint = new Paint();
    /**
     * Screen density, read once, scales the border and the checkerboard cells.
     */
    private final float density;
    private int color = Color.BLACK;

    public CPColorPanel(Context context) {
        this(context, null);
    }

    public CPColorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is one dp; for example, density 3 gives a 3 px border.
        float border = density;
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        paint.setColor(Color.GRAY);
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), right, bottom, paint);
        float left = getPaddingLeft() + border;
        float top = getPaddingTop() + border;
        right -= border;
        bottom -= border;
        // Only translucent colours need the pattern, since an opaque fill would hide it.
        if (Color.alpha(color) < 255) {
            // Cells are 5 dp, for example 15 px at density 3.
            float cell = 5 * density;
            int row = 0;
            for (float y = top; y < bottom; y += cell, row++) {
                // Starting each row's column count at the row number shifts the colours by one per
                // row, giving a checkerboard instead of stripes.
                int column = row;
                for (float x = left; x < right; x += cell, column++) {
                    paint.setColor(column % 2 == 0 ? Color.WHITE : Color.LTGRAY);
                    // Math.min clips the last row and column of cells so they stay inside the
                    // border.
                    canvas.drawRect(x, y, Math.min(x + cell, right), Math.min(y + cell, bottom), paint);
                }
            }
        }
        // Drawn last so a translucent colour blends over the checkerboard.
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
