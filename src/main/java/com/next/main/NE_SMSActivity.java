package com.next.main;

import catalog.MenuCatalog;
import com.next.bean.MenuItem;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

import app.ads.Dimens;

import app.gallery.PhotoEditorActivity;

import catalog.GridCatalog;

public class NE_SMSActivity extends PhotoEditorActivity {

    @Override
    public final void initListeners() {

    }

    @Override
    public final void initData() {

    }

    /**
     * Menu entries appear in the order they are added. MenuCatalog.addStoreItem runs last, after the full list is
     * built.
     */
    @Override
    public final void initViews() {
        addTextMenuItems(true);
        menuItems.add(new MenuItem(R.drawable.menu_tool));
        addEffectMenuItem();
        menuItems.add(new MenuItem("Comic", R.drawable.hl_comic, GridCatalog.getComicItems(), 13));
        menuItems.add(new MenuItem(R.drawable.menu_addphoto, 5, getString(R.string.AddPhoto)));
        ArrayList list = GridCatalog.getBorderItems();
        menuItems.add(new MenuItem(getString(R.string.Border), R.drawable.menu_borderchange, list, 7, new NoOpAction()));
        addPaintMenuItems();
        MenuCatalog.addStoreItem(this, menuItems, 1);
    }

    @Override
    public final void onLayersReady() {
        handleIntent();
        // Thumbnails take two fifths of the screen width, e.g. 432 px on a 1080 px screen.
        thumbSize = Dimens.screenWidth * 2 / 5;
        try {
            // large screens use a smaller thumbnail share
            if ((this.getResources().getConfiguration().screenLayout & 15) == 4) {
                // On matching layouts a 1080 px screen gives 360 px instead. If the configuration
                // lookup throws, the two-fifths value stays.
                thumbSize = Dimens.screenWidth / 3;
            }
        } catch (Exception e2) {

        }
    }
}
