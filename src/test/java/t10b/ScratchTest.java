package t10b;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void scale() {
        ViewConfiguration vc = ViewConfiguration.get(RuntimeEnvironment.getApplication());
        System.out.println("DBG minspan " + vc.getScaledMinimumScalingSpan() + " slop " + vc.getScaledTouchSlop());
        ScaleGestureDetector d = new ScaleGestureDetector(RuntimeEnvironment.getApplication(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector det) { System.out.println("DBG onScale " + det.getScaleFactor() + " " + det.getCurrentSpan()); return true; }
            @Override public boolean onScaleBegin(ScaleGestureDetector det) { System.out.println("DBG begin " + det.getCurrentSpan()); return true; }
        });
        MotionEvent[] es = {touch(MotionEvent.ACTION_DOWN, 50, 200),
            touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 200, 250, 200),
            touch(MotionEvent.ACTION_MOVE, 40, 200, 260, 200),
            touch(MotionEvent.ACTION_MOVE, 150, -20, 150, 420)};
        for (MotionEvent e : es) {
            System.out.println("DBG ev " + e.getActionMasked() + " n=" + e.getPointerCount() + " " + e.getX(e.getPointerCount()-1) + " src=" + e.getSource());
            d.onTouchEvent(e);
        }
    }
}
