// Stand-in for the android-gesture-detectors move detector (not a jar on Maven Central): reports how far the fingers' centre moved.
package gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector {

    /**
     * Only onMove exists here; the library's listener also has onMoveBegin and onMoveEnd.
     */
    public static class SimpleOnMoveGestureListener {
        public void onMove(MoveGestureDetector detector) {
        }
    }

    public final PointF focusDelta = new PointF();
    private final SimpleOnMoveGestureListener listener;
    private PointF lastFocus;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastFocus = null;
            return true;
        }
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        PointF focus = new PointF();
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                focus.offset(event.getX(i), event.getY(i));
                count++;
            }
        }
        focus.set(focus.x / count, focus.y / count);
        if (action == MotionEvent.ACTION_MOVE && lastFocus != null) {
            focusDelta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
            listener.onMove(this);
        }
        lastFocus = focus;
        return true;
    }
}
