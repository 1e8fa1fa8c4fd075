/*
 * Undoes the selection of one photo from its preview thumbnail. The thumbnail leaves
 * previewLayout, the photo leaves the selected list and loses its selected flag and preview view,
 * and its grid cell is redrawn as unselected. The next label is then recounted, and once nothing
 * is selected the preview switcher goes back to page 0.
 */
package app.gallery;

import android.view.View;

import com.next.bean.FrameItem;

/**
 * Click listener that removes a selected photo from the preview.
 */
public final class ItemRemoveClickListener implements View.OnClickListener {
    public final MultiChoiceActivity activity;
    public final View photoView;
    public final FrameItem photo;
    public final View itemView;
    public final int position;

    public ItemRemoveClickListener(MultiChoiceActivity activity, View photoView,
                                   FrameItem photo, View itemView, int position) {
        this.activity = activity;
        this.photoView = photoView;
        this.photo = photo;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        activity.previewLayout.removeView(photoView);
        activity.selected.remove(photo);
        photo.selected = false;
        // Clearing previewView drops the photo's link to the removed thumbnail.
        photo.previewView = null;
        activity.adapter.setItemSelected(position, itemView, false);
        activity.adapter.notifyDataSetChanged();
        activity.updateNextLabel();

        // The page changes only when one is actually needed, so no page change is triggered while
        // page 0 is already showing.
        if (activity.selected.size() == 0 && activity.previewSwitcher.getDisplayedChild() != 0) {
            activity.previewSwitcher.showPage(0);
        }
    }
}
