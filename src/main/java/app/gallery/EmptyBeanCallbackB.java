package app.gallery;

import com.next.bean.MenuItem;

/**
 * Menu item listener whose onItemClicked body is empty, so clicks have no effect.
 */
public final class EmptyBeanCallbackB implements MenuItem.ItemLoadedListener {

    @Override
    public final void onItemClicked(MenuItem item) {
    }
}
