package app.util;

import android.content.Context;

import app.prefs.PrefsHelper;

public final class PrefsUtils {
    public static boolean getBoolean(Context c, String key, boolean def) {
        return PrefsHelper.getPrefs(c).getBoolean(key, def);
    }

    public static void putBoolean(Context c, String key, boolean v) {
        PrefsHelper.getPrefs(c).edit().putBoolean(key, v).apply();
    }

    public static int getInt(int def, Context c, String key) {
        return PrefsHelper.getPrefs(c).getInt(key, def);
    }

    public static void putInt(int value, Context c, String key) {
        PrefsHelper.getPrefs(c).edit().putInt(key, value).apply();
    }

    public static void putString(Context c, String key, String v) {
        PrefsHelper.getPrefs(c).edit().putString(key, v).apply();
    }

    public static void saveCountdown(Context c, long endMillis) {
        PrefsHelper.getPrefs(c).edit().putLong("CountdownDialogRewand", endMillis).apply();
    }
}
