/*
 * A menu item listener whose click handler does nothing, for places that require a listener.
 */
package app.gallery;

import com.next.bean.MenuItem;

public final class NoOpCallback implements MenuItem.ItemLoadedListener {
    public NoOpCallback() {
    }

    @Override
    public final void onItemClicked(MenuItem item) {
    }
}
