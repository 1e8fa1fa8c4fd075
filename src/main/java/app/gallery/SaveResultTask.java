package app.gallery;

import android.net.Uri;
import android.view.View;

import catalog.EditorCatalog;

import java.util.Random;

import app.ads.AdHelper;
import app.dialog.AdDialog;
import app.dialog.ColorPickListener;
import app.util.DialogUtils;
import toast.ToastUtils;
import util.ViewUtils;

/**
 * Handles the result of saving an image for the activity; mode 0 follows a panel save,
 * any other mode a merged-photo save.
 */
public final class SaveResultTask implements Runnable {

    public final int mode;
    public final Object target;
    public final Uri uri;

    public SaveResultTask(Object target, Uri uri, int mode) {
        this.mode = mode;
        this.target = target;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // Both modes follow the same flow, with target the PhotoEditorActivity.
        switch (mode) {
            case 0: {
                PhotoEditorActivity activity = (PhotoEditorActivity) target;
                // The progress dialog is dismissed first so it is not left up behind the ad or the
                // toast that follows.
                DialogUtils.dismiss(activity.loadingDialog);

                // A non-null uri means the save succeeded. The ad path has a fixed priority: a
                // ready interstitial first, then AdDialog when AdHelper.catalog is set,
                // otherwise the uri goes straight to EditorCatalog.openResult.
                if (uri != null) {
                    // isPristine is true after a successful save and false after a failed one.
                    activity.isPristine = true;
                    if (activity.interstitialAd != null && activity.interstitialAd.isReady()) {
                        activity.interstitialAd.show(new SaveAfterAdListener(activity, uri));
                    } else if (AdHelper.catalog != null) {
                        new AdDialog(activity, new ShareCallback(activity, uri)).show();
                    } else {
                        EditorCatalog.openResult(activity, uri);
                    }
                } else {
                    activity.isPristine = false;
                    // One of two failure messages is picked at random. Both point to storage
                    // space.
                    int choice = new Random().nextInt(2);
                    String error = choice != 0 ? "Save fail! Not enough space storage."
                            : "Save fail! Please check space storage for saving photo.";
                    ToastUtils.show(activity.getBaseContext(), error);
                }
                return;
            }
            default: {
                PhotoEditorActivity activity = (PhotoEditorActivity) target;
                // Only this mode shows the photo view again, and it does so before the dialog
                // closes.
                ViewUtils.setVisibility(activity.photoImage, View.VISIBLE);
                DialogUtils.dismiss(activity.loadingDialog);

                if (uri != null) {
                    activity.isPristine = true;
                    if (activity.interstitialAd != null && activity.interstitialAd.isReady()) {
                        // This mode hands the activity to ColorPickListener, while mode 0
                        // hands it to SaveAfterAdListener.
                        activity.interstitialAd.show(new ColorPickListener(activity, uri));
                    } else if (AdHelper.catalog != null) {
                        new AdDialog(activity, new ShareCallback(activity, uri)).show();
                    } else {
                        EditorCatalog.openResult(activity, uri);
                    }
                } else {
                    activity.isPristine = false;
                    int choice = new Random().nextInt(2);
                    String error = choice != 0 ? "Save fail! Not enough space storage."
                            : "Save fail! Please check space storage for saving photo.";
                    ToastUtils.show(activity.getBaseContext(), error);
                }
                return;
            }
        }
    }
}
