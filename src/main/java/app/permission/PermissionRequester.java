package app.permission;

import android.app.Activity;

public final class PermissionRequester {
    public static void requestPermissions(Activity a, String[] permissions, int requestCode) {
        a.requestPermissions(permissions, requestCode);
    }
}
