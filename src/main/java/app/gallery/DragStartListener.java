/*
 * Starts a drag on a long-pressed view with empty clip data, a shadow drawn from the view, and the
 * view itself as the local state that drop targets read back.
 */
package app.gallery;

import android.content.ClipData;
import android.view.View;

public final class DragStartListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        view.startDrag(
                ClipData.newPlainText("", ""),
                new View.DragShadowBuilder(view),
                view,
                0);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
