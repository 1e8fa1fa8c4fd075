/*
 * Sets up the shared photo editor base for paint mode. initViews fills menuItems in display order,
 * from paint tools through text items to a store entry. initListeners opens the paint dialog, and
 * once the layers are ready the incoming intent is handled and the thumbnail size is set.
 */
package com.next.main;

import android.content.res.Configuration;

import catalog.MenuCatalog;
import com.next.bean.MenuItem;
import com.next.womendayphotoframes.R;

import app.gallery.PhotoEditorActivity;

import catalog.GridCatalog;

import app.ads.Dimens;

public class NE_PaintActivity extends PhotoEditorActivity {
    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
        showPaintDialog();
    }

    @Override
    public final void initViews() {
        addPaintMenuItems();
        menuItems.add(new MenuItem(R.drawable.menu_tool));
        addEffectMenuItem();
        menuItems.add(new MenuItem("Comic", R.drawable.hl_comic, GridCatalog.getComicItems(), 13));
        menuItems.add(new MenuItem(R.drawable.menu_addphoto, 5, getString(R.string.AddPhoto)));
        menuItems.add(new MenuItem(getString(R.string.Border), R.drawable.menu_borderchange, GridCatalog.getBorderItems(), 7, new NoOpAction()));
        addTextMenuItems(false);
        MenuCatalog.addStoreItem(this, this.menuItems, 1);
    }

    @Override
    public final void onLayersReady() {
        handleIntent();
        // Thumbnails are two fifths of screen width, so 1080 px gives 432. Extra-large screens use
        // one third instead, so 1080 px gives 360.
        thumbSize = (Dimens.screenWidth * 2) / 5;
        try {
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                thumbSize = Dimens.screenWidth / 3;
            }
        } catch (Exception ignored) {
        }
    }
}
