/*
 * Measures an ImageView so it keeps its drawable's aspect ratio inside the bounds it is given,
 * scaling the picture up or down to fit.
 */
package com.next.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that sizes itself to its picture, scaled up or down to fit the space it is given
 * while keeping the picture's aspect ratio.
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without a drawable or with an unbounded side there is no scale to compute, so
        // ImageView's own measuring is used.
        if (drawable == null || widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // A placeholder without a size (a colour) takes the whole space, so the picture is loaded for that space.
            setMeasuredDimension(width, height);
            return;
        }
        // The smaller of the two ratios makes the whole picture fit. A 400x300 drawable in 200x200
        // gets scale 0.5 and measures 200x150.
        float scale = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
        int fitWidth = Math.round(drawable.getIntrinsicWidth() * scale);
        int fitHeight = Math.round(drawable.getIntrinsicHeight() * scale);
        // A side given EXACTLY keeps the parent's size, and an AT_MOST side shrinks to the fitted
        // size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : fitWidth,
                heightMode == MeasureSpec.EXACTLY ? height : fitHeight);
    }
}
