package androidx.activity;

import com.google.android.gms.internal.ads.ys;

import java.util.ArrayList;

/**
 * The frame overlays of the collage and blur screens (type 11).
 */
public final class n_2 {

    public static ArrayList a() {
        return ys.assetPhotos("overlay", 2);
    }
}
