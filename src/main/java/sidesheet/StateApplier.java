package sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import m0.c0_2;

import n0.k_2;

/**
 * Applies a fixed state to a side sheet when invoked. The view passed to a() is not used; only the
 * behavior's own reference matters.
 */
public final class StateApplier implements k_2 {
    public final SideSheetBehavior behavior;
    public final int state;

    @Override
    public final boolean a(View view) {
        SideSheetBehavior behavior = this.behavior;
        int state = this.state;
        // States 1 and 2 are rejected with IllegalArgumentException, whose message names them
        // DRAGGING and SETTLING.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(u.b_2.a(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = behavior.o;
        // With no referenced view, or one already cleared, the state goes straight to behavior.s
        // with no settle.
        if (reference == null || reference.get() == null) {
            behavior.s(state);
        } else {
            View child = (View) behavior.o.get();
            DeferredAction deferredAction = new DeferredAction(state, 0, behavior);
            ViewParent parent = child.getParent();
            boolean deferToLayout = false;
            // A pending layout on an attached view delays the settle until after that layout.
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap<View, String> weakHashMap = c0_2.a;
                if (c0_2.g_2.b(child)) {
                    deferToLayout = true;
                }
            }
            if (deferToLayout) {
                child.post(deferredAction);
            } else {
                // Otherwise the settle runs at once, on the calling thread.
                deferredAction.run();
            }
        }
        // Reports the action handled in every path that does not throw.
        return true;
    }

    public StateApplier(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

}
