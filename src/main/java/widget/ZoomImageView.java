/*
 * Image view that holds a zoom and turn state: a matrix, a scale factor starting at 1, a focus
 * point and a rotation in degrees, each with a getter and setter. The setters only store their
 * value; nothing here applies the values to the view's drawing, so callers must combine them with
 * the matrix themselves.
 */
package widget;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    /**
     * Final and returned by reference, so callers change this one instance in place rather than
     * receiving a copy.
     */
    private final Matrix mMatrix = new Matrix();
    private float mScaleFactor = 1f;
    private float mFocusX;
    private float mFocusY;
    private float mRotationDegrees;

    public ZoomImageView(Context context) {
        super(context);
    }

    public Matrix getmMatrix() {
        return mMatrix;
    }

    public float getmScaleFactor() {
        return mScaleFactor;
    }

    public void setmScaleFactor(float v) {
        mScaleFactor = v;
    }

    public float getmFocusX() {
        return mFocusX;
    }

    public void setmFocusX(float v) {
        mFocusX = v;
    }

    public float getmFocusY() {
        return mFocusY;
    }

    public void setmFocusY(float v) {
        mFocusY = v;
    }

    public float getmRotationDegrees() {
        return mRotationDegrees;
    }

    public void setmRotationDegrees(float v) {
        mRotationDegrees = v;
    }
}
