/*
 * Treats a long press on a gallery cell like a tap, passing the bound item and position to
 * MultiChoiceActivity.onItemSelected.
 */
package app.gallery;

import android.view.View;

import com.next.bean.FrameItem;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MultiChoiceActivity activity;
    public final FrameItem item;
    public final int position;

    public ItemLongClickListener(MultiChoiceActivity activity, FrameItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.onItemSelected(this.item, this.position);
        // Returning false leaves the event unconsumed, so the view can still perform a click when
        // the press is released.
        return false;
    }
}
