/*
 * Performs one of four UI steps by kind. Kind 0 ends a confirm dialog's loading state on its
 * button. Kind 1 computes the grid activity's vertical offset from a panel's height. Kind 2 loads
 * the activity's photo as a bitmap and posts a blur preview task with it. Any other kind loads a
 * photo's second server URL into the overlay image with Glide, attaching an
 * OverlayVisibilityCallback.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.github.nikartm.button.FitButton;
import com.next.bean.NE_Photo;
import com.next.main.NE_GridActivity;

import app.gallery.OverlayVisibilityCallback;
import app.gallery.PhotoLoadListener;
import app.ads.Dimens;
import app.task.BlurPreviewTask;
import util.ViewUtils;

public final class PhotoUiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public PhotoUiRunnable(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                ConfirmDialog2.finishLoading((ConfirmDialog2) target, (FitButton) value);
                break;
            }
            case 1: {
                NE_GridActivity activity = (NE_GridActivity) target;
                RelativeLayout panel = (RelativeLayout) value;
                // Margin is half the height left after the square panel: height 1480 and
                // screenWidth 1080 give 200. Height is 0 before layout, which makes this negative.
                activity.sizeOffset = panel.getHeight() - Dimens.screenWidth;
                activity.sizeOffset = activity.sizeOffset / 2;
                break;
            }
            case 2: {
                NE_GridActivity activity = (NE_GridActivity) target;
                Handler handler = (Handler) value;
                // The bitmap is loaded on whichever thread runs this; only the BlurPreviewTask
                // goes through the handler.
                Bitmap source = ViewUtils.loadBitmap(activity, activity.photoUri);
                handler.post(new BlurPreviewTask(activity, 3, source));
                break;
            }
            default: {
                // listener.owner.activity must be set, because both the context and the target
                // view come from it.
                PhotoLoadListener listener = (PhotoLoadListener) target;
                NE_Photo photo = (NE_Photo) value;
                // Logs the URL at error level under the tag AAA before each load.
                Log.e("AAA", "Load sever 2 : " + photo.getServer2Url());
                // The request uses the application context, not the activity, to load the photo
                // URL into overlayImage.
                Glide.with(listener.owner.activity.getApplicationContext())
                        .load(photo.getServer2Url()).listener(new OverlayVisibilityCallback(listener))
                        .into(listener.owner.activity.overlayImage);
                break;
            }
        }
    }
}
