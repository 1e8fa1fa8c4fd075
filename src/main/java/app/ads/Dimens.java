package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class Dimens {
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Activity a, Callback cb) {
        DisplayMetrics metrics = a.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        cb.onReady();
    }

    public interface Callback {
        void onReady();
    }
}
