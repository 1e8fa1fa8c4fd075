package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.next.main.NE_GridActivity;

/**
 * Runnable whose meaning depends on kind. 0 settles a SideSheetBehavior to state arg. Any other
 * value removes child arg from an NE_GridActivity's edit panel. target must match the kind.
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
            case 0:
                // Settles the side sheet to the given state once its view exists.
                SideSheetBehavior behavior = (SideSheetBehavior) this.target;
                View view = (View) behavior.o.get();
                // The reference can be empty when a posted action finally runs. In that case
                // nothing happens.
                if (view != null) {
                    behavior.t(this.arg, view, false);
                    break;
                }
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
