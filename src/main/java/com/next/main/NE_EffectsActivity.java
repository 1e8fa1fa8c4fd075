/*
 * Editor screen that builds its tool menu in initViews. Once the layers are ready, it reads the
 * incoming intent, sizes thumbnails and opens the sticker picker on the effect item. initData and
 * initListeners do nothing here.
 */
package com.next.main;

import android.content.res.Configuration;

import catalog.MenuCatalog;
import com.next.bean.MenuItem;
import com.next.womendayphotoframes.R;

import app.ads.Dimens;
import app.gallery.PhotoEditorActivity;

import catalog.GridCatalog;

public class NE_EffectsActivity extends PhotoEditorActivity {
    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
    }

    /**
     * The effect overlays come first, then the same tools as the paint screen.
     */
    @Override
    public final void initViews() {
        addEffectMenuItem();
        // A type-9 item is an icon-only spacer between the effects and the tools.
        menuItems.add(new MenuItem(R.drawable.menu_tool));
        menuItems.add(new MenuItem("Comic", R.drawable.hl_comic, GridCatalog.getComicItems(), 13));
        menuItems.add(new MenuItem(R.drawable.menu_addphoto, 5, getString(R.string.AddPhoto)));
        menuItems.add(new MenuItem(getString(R.string.Border), R.drawable.menu_borderchange, GridCatalog.getBorderItems(), 7, new NoOpAction()));
        addTextMenuItems(false);
        addPaintMenuItems();
        MenuCatalog.addStoreItem(this, this.menuItems, 1);
    }

    @Override
    public final void onLayersReady() {
        handleIntent();
        // Thumbnails take two fifths of the screen width; for example, 1080 px gives 432.
        thumbSize = (Dimens.screenWidth * 2) / 5;
        try {
            // Extra-large screens use a third instead, so 1080 px gives 360; if reading the
            // configuration fails, the two-fifths size stays.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                thumbSize = Dimens.screenWidth / 3;
            }
        } catch (Exception ignored) {
        }
        // The picker opens only after thumbSize is final.
        showStickerPicker(effectItem);
    }
}
