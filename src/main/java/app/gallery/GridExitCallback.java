/*
 * Menu click handler that ignores the clicked item and asks the grid activity to open its caption
 * editor.
 */
package app.gallery;

import com.next.bean.MenuItem;
import com.next.main.NE_GridActivity;

public final class GridExitCallback implements MenuItem.ItemLoadedListener {

    public final NE_GridActivity activity;

    public GridExitCallback(NE_GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(MenuItem item) {
        activity.showCaptionEditor();
    }

}
