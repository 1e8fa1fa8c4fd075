// Stand-in for chrisbanes' PhotoView (AAR only): an ImageView that lays out its picture by scale type and zooms, pans and rotates it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Unlike the library's PhotoView, this stub has no double-tap zoom, no fling and no minimum or
 * maximum scale, so a pinch can shrink or enlarge the picture without limit.
 */
public class PhotoView extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private ScaleType scaleType;
    private OnMatrixChangedListener matrixChangeListener;
    private float lastX;
    private float lastY;
    private boolean skipMove;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (scaleType == null) {
            scaleType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                update();
                return true;
            }
        });
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    public void setRotationTo(float degrees) {
        suppMatrix.setRotate(degrees % 360, getWidth() / 2f, getHeight() / 2f);
        update();
    }

    /**
     * With animate set, the library animates from the current zoom; here the new scale is only
     * posted and then applied in one step. The library also rejects a scale outside its minimum
     * and maximum, which this stub never checks.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        Runnable apply = () -> {
            suppMatrix.setScale(scale, scale, focalX, focalY);
            update();
        };
        if (animate) {
            post(apply);
        } else {
            apply.run();
        }
    }

    @Override
    public void setScaleType(ScaleType type) {
        if (type != ScaleType.MATRIX) {
            scaleType = type;
            update();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress() && !skipMove) {
            suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            update();
        }
        skipMove = action == MotionEvent.ACTION_POINTER_UP;
        lastX = event.getX();
        lastY = event.getY();
        // Here the parent may take the touch back only near scale 1 with one finger. The library
        // also hands a drag back to the parent when the picture reaches an edge.
        if (getParent() != null) {
            float[] values = new float[9];
            suppMatrix.getValues(values);
            float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
            getParent().requestDisallowInterceptTouchEvent(scale > 1.01f || event.getPointerCount() > 1);
        }
        super.onTouchEvent(event);
        return true;
    }

    /** Base layout by scale type, then the user's zoom, pan and turn, kept so that no gap shows where the picture could cover it. */
    private void update() {
        Drawable drawable = getDrawable();
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawMatrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || viewW <= 0 || viewH <= 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        RectF src = new RectF(0, 0, w, h);
        RectF dst = new RectF(0, 0, viewW, viewH);
        float scale;
        switch (scaleType) {
            case CENTER:
                baseMatrix.setTranslate((viewW - w) / 2, (viewH - h) / 2);
                break;
            case CENTER_CROP:
            case CENTER_INSIDE:
                scale = scaleType == ScaleType.CENTER_CROP ? Math.max(viewW / w, viewH / h) : Math.min(1f, Math.min(viewW / w, viewH / h));
                baseMatrix.setScale(scale, scale);
                baseMatrix.postTranslate((viewW - w * scale) / 2, (viewH - h * scale) / 2);
                break;
            case FIT_XY:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            default:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF shown = new RectF(src);
        drawMatrix.mapRect(shown);
        float dx = shown.width() <= viewW ? (viewW - shown.width()) / 2 - shown.left
                : shown.left > 0 ? -shown.left : shown.right < viewW ? viewW - shown.right : 0;
        float dy = shown.height() <= viewH ? (viewH - shown.height()) / 2 - shown.top
                : shown.top > 0 ? -shown.top : shown.bottom < viewH ? viewH - shown.bottom : 0;
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx + getPaddingLeft(), dy + getPaddingTop());
        setImageMatrix(drawMatrix);
        if (matrixChangeListener != null) {
            shown.offset(dx + getPaddingLeft(), dy + getPaddingTop());
            matrixChangeListener.onMatrixChanged(shown);
        }
    }
}
