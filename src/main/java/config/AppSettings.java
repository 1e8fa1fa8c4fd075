/*
 * Holds global static state and works out the picture folder. The folder name comes from
 * preferences with a default, and the folder sits under the public Pictures directory.
 */
package config;

import android.content.Context;
import android.os.Environment;

import app.prefs.PrefsHelper;

public final class AppSettings {
    /**
     * These statics are mutable and shared by every caller in the process.
     */
    public static boolean enabled;
    public static int server = 1;
    public static int failCount;
    public static boolean isAdShowing;
    /**
     * Evaluated once, when the class loads.
     */
    public static String tempDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/";

    public static String getFolderName(Context c) {
        return PrefsHelper.getPrefs(c).getString("KEY_FOLDERNAME", "My Pictures");
    }

    public static String getFolderPath(Context c) {
        // Ends with a slash so a file name can be appended directly, as in PathUtils.combine.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getFolderName(c) + "/";
    }
}
