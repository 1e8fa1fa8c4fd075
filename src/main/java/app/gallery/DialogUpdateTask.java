package app.gallery;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ads.Dimens;
import app.util.DialogUtils;
import util.ViewUtils;
import com.next.womendayphotoframes.R;

/**
 * Ends a photo load: closes the dialogs, fades the photo, rearranges panels and refreshes the
 * layer list.
 */
public final class DialogUpdateTask implements Runnable
{
    public final boolean val_dirty;
    public final PhotoBitmapCallback owner;
    @Override
    public final void run(){
        PhotoEditorActivity mainActivity = owner.host;

        DialogUtils.dismiss(mainActivity.randomDialog);
        mainActivity.hideLoading();

        Animation fadeout = AnimationUtils.loadAnimation(mainActivity, R.anim.fadeout);
        mainActivity.photoImage.startAnimation(fadeout);

        ViewUtils.arrangeViews(
                mainActivity.mainPanel, mainActivity.panelFrame, mainActivity.photoImage,
                mainActivity.layerItems, mainActivity.overlayImage, mainActivity.borderImage);

        if (mainActivity.layerAdapter != null) {
            mainActivity.layerAdapter.notifyDataSetChanged();
        }
        // The flag passed in the constructor is stored as the pristine state.
        mainActivity.isPristine = val_dirty;
        // Resizes the canvas only while the size dialog is showing. Size comes from photoView,
        // else from pendingView, else a screen-width square, always passing the ad banner height.
        if (mainActivity.paintDialog != null && mainActivity.paintDialog.isShowing()) {
            if (mainActivity.photoImage != null) {
                mainActivity.paintDialog.applyCanvasSize(
                        mainActivity.photoImage.getWidth(),
                        mainActivity.photoImage.getHeight(),
                        mainActivity.adView.getHeight());
            } else if (mainActivity.tempIV != null) {
                mainActivity.paintDialog.applyCanvasSize(
                        mainActivity.tempIV.getWidth(),
                        mainActivity.tempIV.getHeight(),
                        mainActivity.adView.getHeight());
            } else {
                mainActivity.paintDialog.applyCanvasSize(Dimens.screenWidth, Dimens.screenWidth, mainActivity.adView.getHeight());

            }
        }
    }

    public DialogUpdateTask(PhotoBitmapCallback photoBitmapCallback, boolean val) {
        owner = photoBitmapCallback;
        val_dirty = val;
    }

}
