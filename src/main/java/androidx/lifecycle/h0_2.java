package androidx.lifecycle;

import com.google.android.gms.internal.ads.ys;

import java.util.ArrayList;

/**
 * The shape groups of the collage's shape dialog: the common group, then one group for each cell
 * form, vertical (l), horizontal (q) and square (w).
 */
public final class h0_2 {

    public static ArrayList a() {
        return ys.assetPhotos("shape/common", 2);
    }

    public static ArrayList l() {
        return ys.assetPhotos("shape/vertical", 2);
    }

    public static ArrayList q() {
        return ys.assetPhotos("shape/horizontal", 2);
    }

    public static ArrayList w() {
        return ys.assetPhotos("shape/square", 2);
    }
}
