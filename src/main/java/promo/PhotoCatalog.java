/*
 * Holds a list of AdInfo and looks one up by package name.
 */
package promo;

import android.content.Context;

import com.next.bean.AdInfo;

import java.util.ArrayList;

public final class PhotoCatalog {
    public final ArrayList<AdInfo> items = new ArrayList<>();

    public ArrayList<AdInfo> getAds(Context c) {
        return items;
    }

    /**
     * Matches by substring and returns the first match in list order. Entries without a package
     * name are skipped, and null means no match.
     */
    public AdInfo find(String key) {
        for (AdInfo info : items) {
            if (info.packageName != null && info.packageName.contains(key)) {
                return info;
            }
        }
        return null;
    }
}
