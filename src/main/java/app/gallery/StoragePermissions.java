package app.gallery;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import app.permission.PermissionRequester;

/**
 * Utility for platform-aware storage permission requests.
 * Handles API level differences between READ_EXTERNAL_STORAGE (pre-33)
 * and READ_MEDIA_IMAGES (33+).
 */
public final class StoragePermissions {

    /**
     * Returns the correct storage permission for the current API level.
     * API 33+ uses READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
     */
    public static String getStoragePermission() {
        // From API 33 (Android 13), image access is granted through READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
    }

    /**
     * Invokes onGranted if storage permission is already granted,
     * otherwise requests it with request code 1.
     *
     * @param host the activity requesting permission
     * @param onGranted callback invoked when storage is accessible
     */
    public static void requestStoragePermission(Activity host, ActivityCallback onGranted) {
        // checkSelfPermission exists only from API 23, so older devices must return before calling
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Pre-API-23: runtime permissions are granted at install time
            onGranted.proceed();
            return;
        }
        String permission = getStoragePermission();
        if (host.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.proceed();
        } else {
            // When a request is sent, onGranted is not called here. The host receives the outcome
            // under request code 1.
            PermissionRequester.requestPermissions(host, new String[]{permission}, 1);
        }
    }
}
