// Stand-in for SimpleCropView's CropImageView (AAR only): shows a picture with a movable crop frame of a chosen ratio, rotates it and crops it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {

    /**
     * Only five of the library's modes are here; FIT_IMAGE, the portrait ratios and the circle
     * modes are absent.
     */
    public enum CropMode {
        RATIO_4_3(4, 3), SQUARE(1, 1), RATIO_16_9(16, 9), FREE(0, 0), CUSTOM(1, 1);

        final int x;
        final int y;

        CropMode(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90);

        final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode = CropMode.FREE;
    private final PointF customRatio = new PointF(1, 1);
    private int angle;
    private int touchCorner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The duration is ignored, so the frame jumps to the new ratio at once, whereas the library
     * can animate the change.
     */
    public void setCropMode(CropMode mode, int durationMillis) {
        cropMode = mode;
        layoutImage();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        setCustomRatio(ratioX, ratioY, 0);
    }

    public void setCustomRatio(int ratioX, int ratioY, int durationMillis) {
        if (ratioX == 0 || ratioY == 0) {
            return;
        }
        cropMode = CropMode.CUSTOM;
        customRatio.set(ratioX, ratioY);
        layoutImage();
    }

    public void rotateImage(RotateDegrees degrees) {
        rotateImage(degrees, 0);
    }

    /**
     * The duration is ignored here too, so the picture turns at once instead of animating.
     */
    public void rotateImage(RotateDegrees degrees, int durationMillis) {
        angle = ((angle + degrees.value) % 360 + 360) % 360;
        layoutImage();
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(this, sourceUri);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the rotated picture into the view and puts the largest frame of the current ratio in its middle. */
    private void layoutImage() {
        Drawable drawable = getDrawable();
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || viewW <= 0 || viewH <= 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        imageMatrix.setTranslate(-w / 2, -h / 2);
        imageMatrix.postRotate(angle);
        RectF rotated = new RectF(0, 0, w, h);
        imageMatrix.mapRect(rotated);
        float scale = Math.min(viewW / rotated.width(), viewH / rotated.height());
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(viewW / 2, viewH / 2);
        setImageMatrix(imageMatrix);
        imageRect.set(0, 0, w, h);
        imageMatrix.mapRect(imageRect);
        // ImageView draws the picture inside the padding; the frame and the touches are in view coordinates.
        imageRect.offset(getPaddingLeft(), getPaddingTop());

        float ratioX = cropMode == CropMode.CUSTOM ? customRatio.x : cropMode.x;
        float ratioY = cropMode == CropMode.CUSTOM ? customRatio.y : cropMode.y;
        float frameW = imageRect.width();
        float frameH = imageRect.height();
        if (ratioX > 0 && ratioY > 0) {
            frameW = Math.min(frameW, frameH * ratioX / ratioY);
            frameH = frameW * ratioY / ratioX;
        }
        frame.set(imageRect.centerX() - frameW / 2, imageRect.centerY() - frameH / 2,
                imageRect.centerX() + frameW / 2, imageRect.centerY() + frameH / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        Path outside = new Path();
        outside.addRect(imageRect, Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** A drag inside the frame moves it; a drag near a corner resizes it, keeping the ratio of a fixed mode. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frame.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = framePaint.getStrokeWidth() * 8;
                touchCorner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornerX(i), y - cornerY(i)) < reach) {
                        touchCorner = i;
                    }
                }
                if (touchCorner < 0 && !frame.contains(x, y)) {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchCorner < 0) {
                    float dx = Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom));
                    frame.offset(dx, dy);
                } else {
                    resizeTo(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                touchCorner = -1;
                return true;
        }
    }

    private float cornerX(int corner) {
        return corner == 0 || corner == 3 ? frame.left : frame.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? frame.top : frame.bottom;
    }

    private void resizeTo(float x, float y) {
        float fixedX = touchCorner == 0 || touchCorner == 3 ? frame.right : frame.left;
        float fixedY = touchCorner < 2 ? frame.bottom : frame.top;
        float minSize = framePaint.getStrokeWidth() * 10;
        float limitX = x < fixedX ? fixedX - imageRect.left : imageRect.right - fixedX;
        float limitY = y < fixedY ? fixedY - imageRect.top : imageRect.bottom - fixedY;
        float w = Math.max(minSize, Math.min(Math.abs(x - fixedX), limitX));
        float h = Math.max(minSize, Math.min(Math.abs(y - fixedY), limitY));
        float ratioX = cropMode == CropMode.CUSTOM ? customRatio.x : cropMode.x;
        float ratioY = cropMode == CropMode.CUSTOM ? customRatio.y : cropMode.y;
        if (ratioX > 0 && ratioY > 0) {
            w = Math.min(Math.max(w, h * ratioX / ratioY), Math.min(limitX, limitY * ratioX / ratioY));
            h = w * ratioY / ratioX;
        }
        float left = x < fixedX ? fixedX - w : fixedX;
        float top = y < fixedY ? fixedY - h : fixedY;
        frame.set(left, top, left + w, top + h);
    }

    void cropAsync(Uri sourceUri, CropCallback callback) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || frame.isEmpty()) {
            callback.onError(new IllegalStateException("No picture to crop"));
            return;
        }
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF region = new RectF(frame);
        region.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(region);
        int turn = angle;
        executor.submit(() -> {
            try {
                Bitmap source = shown;
                if (sourceUri != null) {
                    try (InputStream in = getContext().getContentResolver().openInputStream(sourceUri)) {
                        source = BitmapFactory.decodeStream(in);
                    }
                    if (source == null) {
                        throw new IllegalArgumentException("Cannot decode " + sourceUri);
                    }
                }
                float toSource = (float) source.getWidth() / shown.getWidth();
                int left = Math.max(0, Math.round(region.left * toSource));
                int top = Math.max(0, Math.round(region.top * toSource));
                int width = Math.min(source.getWidth() - left, Math.round(region.width() * toSource));
                int height = Math.min(source.getHeight() - top, Math.round(region.height() * toSource));
                Matrix rotation = new Matrix();
                rotation.setRotate(turn);
                Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height, rotation, true);
                mainHandler.post(() -> callback.onSuccess(cropped));
            } catch (Throwable e) {
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }
}
