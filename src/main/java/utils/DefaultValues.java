/*
 * Applies window settings: fullscreen from a stored preference, and a status bar colour.
 */
package utils;

import android.app.Activity;
import android.view.WindowManager;

import app.util.PrefsUtils;

public final class DefaultValues {
    public static final boolean DEFAULT_FULLSCREEN = false;

    public static void init(Activity a) {
        if (PrefsUtils.getBoolean(a, "KEY_FULLSCREEN", DEFAULT_FULLSCREEN)) {
            a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setStatusBarColor(Activity a, int color) {
        // The window must draw the system bar backgrounds itself before a status bar colour set
        // here takes effect.
        a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        a.getWindow().setStatusBarColor(color);
    }
}
