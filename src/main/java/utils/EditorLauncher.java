/*
 * Sends a photo path to the external editor through a custom intent action.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.next.womendayphotoframes.R;

import promo.StoreLauncher;
import toast.ToastUtils;

/**
 * Hands a photo path to the external HD editor (extra "patch"); without the editor, says so and
 * opens its store page.
 */
public final class EditorLauncher {
    public static void open(Activity activity, String path) {
        try {
            activity.startActivity(new Intent("go.com.atsdev.hdphotoeditor").putExtra("patch", path));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, activity.getString(R.string.installPhotoEditor, "HD Photo Editor"));
            StoreLauncher.openStore(activity, "com.atsdev.hdphotoeditor");
        }
    }
}
