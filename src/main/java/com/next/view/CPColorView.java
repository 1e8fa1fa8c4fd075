/*
 * Draws an HSV colour picker and lets the user drag in it. A saturation/value square sits on the
 * left, a hue bar on its right, and an alpha bar below them when enabled. The state is three HSV
 * floats plus an alpha int. onMeasure sizes the view, computeRects derives the panel rectangles
 * from the current size, and onDraw paints gradients and markers from the state. onTouchEvent maps
 * touch positions back into that state and reports each change to the listener through getColor.
 */
package com.next.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSV colour picker: a saturation/value square, a hue bar on its right and an optional alpha bar
 * below. Every change made by touch is reported to the OnColorChangedListener.
 */
public class CPColorView extends View {
    /**
     * Converts dp to pixels. The four sizes below are fixed at construction as 8, 30, 20 and 10
     * dp, so at density 2 the offset is 16 px and the hue bar is 60 px wide.
     */
    private final float density;
    private final float offset;
    private final float hueWidth;
    private final float alphaHeight;
    private final float spacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    /**
     * Hue is kept in degrees from 0 to 360, and sat and val from 0 to 1. Drawing and touch
     * handling map these same ranges to positions inside the panels.
     */
    private float hue;
    private float sat;
    private float val;
    private int alpha = 255;
    private boolean alphaSliderVisible;
    /** The panel a touch started in: 0 none, 1 saturation/value, 2 hue, 3 alpha. */
    private int trackedPanel;
    private OnColorChangedListener listener;

    public CPColorView(Context context) {
        this(context, null);
    }

    public CPColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        offset = 8 * density;
        hueWidth = 30 * density;
        alphaHeight = 20 * density;
        spacing = 10 * density;
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** The margin around the panels, so views below can line up with them. */
    public float getDrawingOffset() {
        return offset;
    }

    /**
     * Rebuilds the ARGB int from the current HSV values and alpha on every call, so it always
     * matches what is drawn.
     */
    public int getColor() {
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    /**
     * A grey input converts to sat 0 and hue 0, which puts the hue marker at the bottom of the
     * bar. The listener fires only when notify is true, so code can set the colour without a
     * callback.
     */
    public void setColor(int color, boolean notify) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        alpha = Color.alpha(color);
        invalidate();
        if (notify && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    /**
     * Also requests layout, because onMeasure adds the alpha bar's height only while it is
     * visible.
     */
    public void setAlphaSliderVisible(boolean visible) {
        if (alphaSliderVisible != visible) {
            alphaSliderVisible = visible;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unbounded width falls back to 300 dp. The height is chosen so the saturation/value
        // panel comes out square: at density 1 and width 300 it is 300 - 30 - 10 = 260, giving a
        // 244 px panel after the two 8 px offsets, or 290 with the alpha bar.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(300 * density) : MeasureSpec.getSize(widthMeasureSpec);
        float height = width - hueWidth - spacing + (alphaSliderVisible ? spacing + alphaHeight : 0);
        setMeasuredDimension(width, resolveSize(Math.round(height), heightMeasureSpec));
    }

    /**
     * Derives all three rectangles from the current size and padding. It runs at the start of
     * every draw and on every touch down, so the panels follow size changes. The alpha rect is
     * always set, but it is used only while the slider is visible.
     */
    private void computeRects() {
        float left = getPaddingLeft() + offset;
        float top = getPaddingTop() + offset;
        float right = getWidth() - getPaddingRight() - offset;
        float bottom = getHeight() - getPaddingBottom() - offset;
        float panelBottom = alphaSliderVisible ? bottom - alphaHeight - spacing : bottom;
        hueRect.set(right - hueWidth, top, right, panelBottom);
        satValRect.set(left, top, hueRect.left - spacing, panelBottom);
        alphaRect.set(left, bottom - alphaHeight, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computeRects();
        RectF r = satValRect;
        paint.setStyle(Paint.Style.FILL);
        // Two gradients are stacked: white to the pure hue from left to right, then transparent to
        // black from top to bottom. Saturation therefore grows along x and value falls along y,
        // matching the marker and touch mapping.
        paint.setShader(new LinearGradient(r.left, r.top, r.right, r.top, Color.WHITE,
                Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP));
        canvas.drawRect(r, paint);
        paint.setShader(new LinearGradient(r.left, r.top, r.left, r.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(r, paint);

        // Seven stops run from 360 down to 0 degrees in 60-degree steps, from top to bottom. Hue
        // 360 sits at the top and 0 at the bottom, and both ends are red.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(hueRect.left, hueRect.top, hueRect.left, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);

        if (alphaSliderVisible) {
            paint.setShader(null);
            // A light grey base shows through the transparent end of the alpha gradient.
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(alphaRect, paint);
            // Forces alpha to 255 so the gradient runs from the current RGB at alpha 0 to the same
            // RGB fully opaque, whatever the current alpha is.
            int opaque = getColor() | 0xff000000;
            paint.setShader(new LinearGradient(alphaRect.left, alphaRect.top, alphaRect.right, alphaRect.top,
                    opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
        }

        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        // The marker is black over bright colours (val above 0.5) and white over dark ones, so it
        // stays visible.
        paint.setColor(val > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(r.left + sat * r.width(), r.top + (1f - val) * r.height(), 5 * density, paint);
        paint.setColor(Color.DKGRAY);
        // Hue 90 places the marker 0.75 of the bar's height down from the top.
        float hueY = hueRect.top + (1f - hue / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left - density, hueY - 2 * density, hueRect.right + density, hueY + 2 * density, paint);
        if (alphaSliderVisible) {
            // Alpha 0 sits at the left edge and 255 at the right edge.
            float alphaX = alphaRect.left + alpha / 255f * alphaRect.width();
            canvas.drawRect(alphaX - 2 * density, alphaRect.top - density, alphaX + 2 * density, alphaRect.bottom + density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        // The panel is chosen only on ACTION_DOWN. Later move events keep updating that panel even
        // when the finger leaves it, and fraction clamps the position. Asking the parent not to
        // intercept stops a scrolling container from taking over the drag.
        if (action == MotionEvent.ACTION_DOWN) {
            computeRects();
            // The square is tested first. The 8 dp margins of the square and the hue bar overlap
            // across their 10 dp gap, so a touch in that overlap goes to the square.
            trackedPanel = hits(satValRect, x, y) ? 1 : hits(hueRect, x, y) ? 2
                    : alphaSliderVisible && hits(alphaRect, x, y) ? 3 : 0;
            if (trackedPanel != 0 && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // A touch that started outside every panel gets the default View handling.
        if (trackedPanel == 0) {
            return super.onTouchEvent(event);
        }
        if (trackedPanel == 1) {
            sat = fraction(x, satValRect.left, satValRect.right);
            val = 1f - fraction(y, satValRect.top, satValRect.bottom);
        } else if (trackedPanel == 2) {
            // A touch a quarter of the way down the bar gives (1 - 0.25) * 360 = 270 degrees.
            hue = (1f - fraction(y, hueRect.top, hueRect.bottom)) * 360f;
        } else {
            alpha = Math.round(fraction(x, alphaRect.left, alphaRect.right) * 255f);
        }
        invalidate();
        // The listener is called on every handled event, including the down and the up.
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        // The tracked panel is cleared only after the update, so the position of the final up
        // event is still applied.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            trackedPanel = 0;
        }
        return true;
    }

    /**
     * Counts touches up to offset outside the rectangle, so the margin drawn around each panel
     * responds too.
     */
    private boolean hits(RectF rect, float x, float y) {
        return x >= rect.left - offset && x <= rect.right + offset && y >= rect.top - offset && y <= rect.bottom + offset;
    }

    private static float fraction(float value, float start, float end) {
        // A zero or negative span returns 0 instead of dividing by it. For example, value 150 with
        // start 100 and end 300 gives 0.25, and values outside the span clamp to 0 or 1.
        return end <= start ? 0f : Math.max(0f, Math.min(1f, (value - start) / (end - start)));
    }
}
