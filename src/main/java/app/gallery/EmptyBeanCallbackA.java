package app.gallery;

import com.next.bean.MenuItem;

/**
 * Menu item listener that ignores every click; onItemClicked has an empty body.
 */
public final class EmptyBeanCallbackA implements MenuItem.ItemLoadedListener {

    @Override
    public final void onItemClicked(MenuItem item) {
    }
}
