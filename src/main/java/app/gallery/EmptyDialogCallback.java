/*
 * An item listener that ignores every click, for callers that need a listener with no effect.
 */
package app.gallery;

import com.next.bean.MenuItem;

public final class EmptyDialogCallback implements MenuItem.ItemLoadedListener {
    public EmptyDialogCallback() {
    }

    @Override
    public final void onItemClicked(MenuItem item) {
    }
}
