package app.gallery;

import android.net.Uri;

import com.google.android.gms.internal.ads.al;
import com.google.android.gms.internal.ads.o90;

import java.util.Random;

import app.ad.AdHelper;
import app.dialog.AdDialog;
import app.dialog.ShareAfterAdListener;
import app.util.DialogUtils;
import app.util.ToastUtils;

/**
 * Handles the result of saving an image; mode 0 targets the activity itself,
 * any other mode targets its save target.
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
        // Both modes follow the same flow. Mode 0 casts target to PhotoEditorActivity. Any other
        // mode casts it to PhotoEditorActivity.SaveTarget and reads the activity from it.
        switch (mode) {
            case 0: {
                PhotoEditorActivity activity = (PhotoEditorActivity) target;
                // The progress dialog is dismissed first so it is not left up behind the ad or the
                // toast that follows.
                DialogUtils.dismissDialog(activity.progressDialog);

                // A non-null uri means the save succeeded. The ad path has a fixed priority: a
                // ready startupChecker ad first, then AdDialog when AdHelper.adManager is set,
                // otherwise the uri goes straight to al.o.
                if (uri != null) {
                    // isPristine is true after a successful save and false after a failed one.
                    activity.isPristine = true;
                    if (activity.startupChecker != null && activity.startupChecker.isReady()) {
                        activity.startupChecker.show(new SaveAfterAdListener(activity, uri));
                    } else if (AdHelper.adManager != null) {
                        new AdDialog(activity, new ShareCallback(activity, uri)).show();
                    } else {
                        al.o(activity, uri);
                    }
                } else {
                    activity.isPristine = false;
                    // One of two failure messages is picked at random. Both point to storage
                    // space.
                    int choice = new Random().nextInt(2);
                    String error = choice != 0 ? "Save fail! Not enough space storage."
                            : "Save fail! Please check space storage for saving photo.";
                    ToastUtils.showToast(activity.getBaseContext(), error);
                }
                return;
            }
            default: {
                PhotoEditorActivity.SaveTarget saveTarget = (PhotoEditorActivity.SaveTarget) target;
                PhotoEditorActivity activity = saveTarget.activity;
                // Only this mode calls o90.C on the photo view, and it does so before the dialog
                // closes.
                o90.C(activity.photoView, 0);
                DialogUtils.dismissDialog(activity.progressDialog);

                if (uri != null) {
                    activity.isPristine = true;
                    if (activity.startupChecker != null && activity.startupChecker.isReady()) {
                        // This mode hands the SaveTarget to ShareAfterAdListener, while mode 0
                        // hands the activity to SaveAfterAdListener.
                        activity.startupChecker.show(new ShareAfterAdListener(saveTarget, uri));
                    } else if (AdHelper.adManager != null) {
                        new AdDialog(activity, new ShareCallback(activity, uri)).show();
                    } else {
                        al.o(activity, uri);
                    }
                } else {
                    activity.isPristine = false;
                    int choice = new Random().nextInt(2);
                    String error = choice != 0 ? "Save fail! Not enough space storage."
                            : "Save fail! Please check space storage for saving photo.";
                    ToastUtils.showToast(activity.getBaseContext(), error);
                }
                return;
            }
        }
    }
}
