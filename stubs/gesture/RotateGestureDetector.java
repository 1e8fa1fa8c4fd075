// Stand-in for the android-gesture-detectors rotate detector (not a jar on Maven Central): reports how far the line between two fingers turned.
package gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector {

    public static class SimpleOnRotateGestureListener {
        public void onRotate(RotateGestureDetector detector) {
        }
    }

    private final SimpleOnRotateGestureListener listener;
    private float lastAngle = Float.NaN;
    private float rotationDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean twoFingers = event.getPointerCount() >= 2
                && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_POINTER_DOWN);
        if (!twoFingers) {
            lastAngle = Float.NaN;
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(lastAngle)) {
            rotationDelta = lastAngle - angle;
            // The turn is wrapped to above -180 and up to 180 degrees, while the library subtracts
            // the two angles unwrapped and can report nearly a full turn.
            if (rotationDelta > 180) {
                rotationDelta -= 360;
            } else if (rotationDelta <= -180) {
                rotationDelta += 360;
            }
            listener.onRotate(this);
        }
        lastAngle = angle;
        return true;
    }

    /** The turn since the last event in degrees, positive when the fingers turned anticlockwise on screen. */
    public float getRotationDegreesDelta() {
        return rotationDelta;
    }
}
