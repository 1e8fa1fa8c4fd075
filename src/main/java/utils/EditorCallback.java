/*
 * Runs once the ads finish. It re-enables the editor button and then opens a photo chooser when
 * the external editor is installed, or shows a message and opens that editor's store listing when
 * it is not.
 */
package utils;

import android.content.Intent;
import android.view.View;

import com.next.main.NE_MainActivity;
import com.next.womendayphotoframes.R;

import app.ads.AdHelper;
import promo.StoreLauncher;
import toast.ToastUtils;

/**
 * The editor button once the ads have loaded: the button comes back and the external editor
 * flow runs, picking a photo for it (request 305) or sending the user to its store page.
 */
public final class EditorCallback implements AdHelper.Listener {
    public final NE_MainActivity activity;
    public final View view;

    public EditorCallback(NE_MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDone() {
        // The button is re-enabled first, so it works again whichever branch runs.
        view.setEnabled(true);
        if (StoreLauncher.isInstalled(activity, "com.atsdev.hdphotoeditor")) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            // The picked photo comes back to the activity's onActivityResult under request code
            // 305.
            activity.startActivityForResult(Intent.createChooser(intent, "Pick photo using"), 305);
        } else {
            ToastUtils.show(activity, activity.getString(R.string.installPhotoEditor, "HD Photo Editor"));
            StoreLauncher.openStore(activity, "com.atsdev.hdphotoeditor");
        }
    }
}
