package task;

import android.view.View;
import android.widget.FrameLayout;

import com.next.main.NE_GridActivity;

import app.gallery.GridPhotoListener;

/**
 * Kind 2: after a Grid layout-mode change, sizes the overlay, the frame and every layer view
 * like the frame container (layoutHeight tall in mode 3, else filling it).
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
        NE_GridActivity g = ((GridPhotoListener) target).gridActivity;
        FrameLayout.LayoutParams lp;
        if (g.layoutMode == 3) {
            lp = new FrameLayout.LayoutParams(-1, g.layoutHeight, 0);
        } else {
            lp = new FrameLayout.LayoutParams(-1, -1);
        }
        g.overlayView.setLayoutParams(lp);
        g.frameView.setLayoutParams(lp);
        for (View v : g.layerViews) {
            v.setLayoutParams(lp);
        }
    }
}
