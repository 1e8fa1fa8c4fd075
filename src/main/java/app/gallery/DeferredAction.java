package app.gallery;

import android.view.ViewGroup;

import com.next.main.NE_GridActivity;

/**
 * Runnable that removes child arg from an NE_GridActivity's edit panel.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // Removes the child at the given index from the grid's edit panel.
                NE_GridActivity activity = (NE_GridActivity) this.target;
                ViewGroup viewGroup = activity.editPanel;
                viewGroup.removeView(viewGroup.getChildAt(this.arg));
                break;
        }
    }

    /**
     * Arguments come as (arg, kind, target), which is not the field order.
     */
    public DeferredAction(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
