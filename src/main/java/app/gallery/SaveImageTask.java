/*
 * Runs after an image save to restore the screen and send the user on. It shows every cell's
 * action button again and dismisses the loading dialog. A non-null URI means success. On success,
 * the user reaches the result screen through an interstitial, an ad dialog or directly. A null URI
 * marks the save as failed and shows an error toast.
 */
package app.gallery;

import android.net.Uri;
import android.view.View;

import catalog.EditorCatalog;
import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

import java.util.Random;

import toast.ToastUtils;
import app.dialog.AdDialog;
import app.ads.InterstitialAd;
import app.util.DialogUtils;
import util.ViewUtils;
import app.ads.AdHelper;

public final class SaveImageTask implements Runnable {
    public final NE_BlurActivity activity;
    public final Uri imageUri;

    @Override
    public final void run() {
        NE_BlurActivity activity = this.activity;
        // The action buttons are made visible again for every cell in the layout.
        for (GridCell2 cell : activity.layout.cells) {
            ViewUtils.setVisibility(cell.getActionButton(), View.VISIBLE);
        }

        DialogUtils.dismiss(this.activity.loadingDialog);
        // A null URI is the failure signal. A non-null one is taken as a saved image.
        if (this.imageUri != null) {
            activity.setSaved(true);
            InterstitialAd interstitial = this.activity.interstitialAd;
            // Order of choice: a ready interstitial first, then the ad dialog when
            // AdHelper.catalog is set, otherwise the result screen opens at once.
            if ((interstitial != null) && interstitial.isReady()) {
                this.activity.interstitialAd.show(new ImageActionCallback(this, imageUri));
            } else if (AdHelper.catalog != null) {
                new AdDialog(activity, new SaveCompleteAction(this, imageUri)).show();
            } else {
                EditorCatalog.openResult(activity, imageUri);
            }
        } else {
            this.activity.setSaved(false);
            String[] messages = new String[2];
            messages[0] = "Save fail! Please check space storage for saving photo.";
            messages[1] = "Save fail! Not enough space storage.";

            // One of the two failure messages is picked at random: nextInt(2) gives index 0 or 1.
            int index = (new Random()).nextInt(2);
            String message = messages[index];
            ToastUtils.show(activity.getBaseContext(), message);
        }
    }

    public SaveImageTask(NE_BlurActivity activity, Uri imageUri) {
        this.activity = activity;
        this.imageUri = imageUri;
    }
}
