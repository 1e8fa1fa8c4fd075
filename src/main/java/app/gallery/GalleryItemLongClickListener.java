/*
 * Starts selection mode by passing the long-pressed photo and its position to onItemSelected. The
 * position indexes gallery.photos directly, so that list must be in the adapter's order.
 */
package app.gallery;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-click listener for gallery items to enter selection mode.
 */
public final class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MultiChoiceActivity gallery;

    public GalleryItemLongClickListener(MultiChoiceActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapter, View view, int position, long id) {
        gallery.onItemSelected(gallery.photos.get(position), position);
        // Returning true consumes the long press, so the grid does not also handle it as a plain
        // click.
        return true;
    }
}
