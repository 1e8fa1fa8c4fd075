// Stand-in for the house-ad service: the catalog stays null unless a caller fills it.
package app.ads;

import android.app.Activity;
import android.content.Context;

import promo.PhotoCatalog;
import promo.StoreLauncher;

public final class AdHelper {
    public static PhotoCatalog catalog;

    public static void load(Activity a, Listener listener) {
        if (catalog != null && listener != null) {
            listener.onDone();
        }
    }

    public static void openRatePage(Activity a) {
        StoreLauncher.openStore(a, a.getPackageName());
    }

    public static void show(Context c) {
    }

    public interface Listener {
        void onDone();
    }
}
