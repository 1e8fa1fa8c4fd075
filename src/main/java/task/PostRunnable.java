package task;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.next.main.NE_GridActivity;

import app.gallery.GridPhotoListener;

/**
 * Kind 2: after a Grid layout-mode change, sizes the overlay, the frame and every layer view
 * like the frame container (panelHeight tall in mode 3, else filling it).
 */
public final class PostRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        NE_GridActivity activity = ((GridPhotoListener) target).gridActivity;
        FrameLayout.LayoutParams lp;
        if (activity.layoutMode == 3) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.panelHeight, Gravity.NO_GRAVITY);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        activity.overlayView.setLayoutParams(lp);
        activity.frameView.setLayoutParams(lp);
        for (View v : activity.layerViews) {
            v.setLayoutParams(lp);
        }
    }
}
