package app.gallery;

import com.next.bean.MenuItem;

/**
 * Menu item listener that does nothing when an item is clicked.
 */
public final class EmptyBeanCallbackC implements MenuItem.ItemLoadedListener {

    @Override
    public final void onItemClicked(MenuItem item) {
    }
}
