/*
 * Runs one of two jobs by kind. Kind 0 runs the confirm dialog's listener.process() on the calling
 * thread, then posts a kind-0 PhotoUiRunnable to the UI handler to finish loading on the button.
 * Any other kind applies the slot layout in the blur activity, puts the photo URI first in its
 * photo list, hides progress and marks the work unsaved.
 */
package app.dialog;

import android.net.Uri;
import android.os.Handler;

import com.github.nikartm.button.FitButton;
import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

import app.gallery.BitmapThumbnailTarget;

public final class PhotoLoadRunnable implements Runnable {

    public final Object first, second, third;
    public final int kind;

    public PhotoLoadRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                ConfirmDialog2 dialog = (ConfirmDialog2) first;
                Handler uiHandler = (Handler) second;
                FitButton btn = (FitButton) third;
                // process() finishes before the post, so finishLoading always runs after it.
                dialog.listener.process();
                uiHandler.post(new PhotoUiRunnable(dialog, 0, btn));
                break;
            }

            default: {
                BitmapThumbnailTarget thumbnailTarget = (BitmapThumbnailTarget) first;
                GridCell2 slot = (GridCell2) second;
                Uri photoUri = (Uri) third;
                NE_BlurActivity activity = thumbnailTarget.activity;
                NE_BlurActivity.applyItemLayout(activity, slot, true);
                // Replaces index 0, so photoList must already hold at least one entry or set
                // throws.
                activity.photoList.set(0, photoUri);
                activity.hideProgress();
                activity.setSaved(false);
                break;
            }
        }
    }
}
