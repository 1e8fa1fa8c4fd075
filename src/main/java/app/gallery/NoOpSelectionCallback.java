package app.gallery;

import com.next.bean.MenuItem;

/**
 * Item selection callback that does nothing.
 */
public final class NoOpSelectionCallback implements MenuItem.ItemLoadedListener {

    /**
     * The loaded item is ignored, and nothing happens on load.
     */
    @Override
    public final void onItemClicked(MenuItem item) {
    }
}
