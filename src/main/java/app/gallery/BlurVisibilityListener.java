/*
 * On a menu item click, shows the blur activity's alpha bar only while its overlay is visible. If
 * the overlay is hidden, the click changes nothing.
 */
package app.gallery;

import android.view.View;

import com.next.bean.MenuItem;
import com.next.main.NE_BlurActivity;

import util.ViewUtils;

public final class BlurVisibilityListener implements MenuItem.ItemLoadedListener {

    public final NE_BlurActivity activity;

    public BlurVisibilityListener(NE_BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClicked(MenuItem item) {
        NE_BlurActivity blurActivity = this.activity;
        if (blurActivity.overlay.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(blurActivity.alphaBar, View.VISIBLE);
        }
    }
}
