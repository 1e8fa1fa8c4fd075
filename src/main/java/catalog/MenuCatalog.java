/*
 * Supplies the arrow sticker list from bundled assets and appends the optional store entry that
 * ends each editor menu.
 */
package catalog;

import android.app.Activity;

import com.next.bean.MenuItem;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

import app.ads.AdHelper;

/**
 * The editors' arrow catalog and the last step of every editor menu.
 */
public final class MenuCatalog {

    /** Arrow stickers (type 13). */
    public static ArrayList getArrowItems() {
        // The list comes from FrameCatalog.assetPhotos reading the arrow asset folder.
        return FrameCatalog.assetPhotos("arrow", 2);
    }

    /** The store entry (type 4) closes the menu only while the promo catalog is loaded. */
    public static void addStoreItem(Activity activity, ArrayList menuItems, int screen) {
        // With no promo catalog loaded, the menu is left unchanged.
        if (AdHelper.catalog != null) {
            menuItems.add(new MenuItem(R.drawable.min_moreapp, 4, activity.getString(R.string.MoreApp)));
        }
    }
}
