/*
 * On a menu item click, reveals the grid activity's alpha seek bar only while its overlay view is
 * visible. If the overlay is hidden, the click changes nothing.
 */
package app.gallery;

import android.view.View;

import com.next.bean.MenuItem;
import com.next.main.NE_GridActivity;

import util.ViewUtils;

public final class GridVisibilityListener implements MenuItem.ItemLoadedListener {
    public final NE_GridActivity activity;

    public GridVisibilityListener(NE_GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClicked(MenuItem item) {
        NE_GridActivity gridActivity = this.activity;
        if (gridActivity.overlayView.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(gridActivity.alphaSeekBar, View.VISIBLE);
        }
    }
}
