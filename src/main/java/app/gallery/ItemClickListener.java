/*
 * Forwards a tap on a gallery cell to MultiChoiceActivity.onItemSelected, passing the item and
 * position fixed when the listener was made.
 */
package app.gallery;

import android.view.View;

import com.next.bean.FrameItem;

public final class ItemClickListener implements View.OnClickListener {
    public final MultiChoiceActivity activity;
    public final FrameItem item;
    public final int position;

    public ItemClickListener(MultiChoiceActivity activity, FrameItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onItemSelected(this.item, this.position);
    }
}
