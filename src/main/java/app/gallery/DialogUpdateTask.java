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

        DialogUtils.dismiss(mainActivity.loadingDialog);
        mainActivity.hideLoading();

        Animation fadeout = AnimationUtils.loadAnimation(mainActivity, R.anim.fadeout);
        mainActivity.photoView.startAnimation(fadeout);

        ViewUtils.arrangeViews(
                mainActivity.mainPanel, mainActivity.panelFrame, mainActivity.photoView,
                mainActivity.layerItems, mainActivity.overlayPanel, mainActivity.borderPanel);

        if (mainActivity.layerAdapter != null) {
            mainActivity.layerAdapter.notifyDataSetChanged();
        }
        // The flag passed in the constructor is stored as the pristine state.
        mainActivity.isPristine = val_dirty;
        // Resizes the canvas only while the size dialog is showing. Size comes from photoView,
        // else from pendingView, else a BASE_SIZE square, always passing the ad banner height.
        if (mainActivity.sizeDialog != null && mainActivity.sizeDialog.isShowing()) {
            if (mainActivity.photoView != null) {
                mainActivity.sizeDialog.applyCanvasSize(
                        mainActivity.photoView.getWidth(),
                        mainActivity.photoView.getHeight(),
                        mainActivity.adBanner.getHeight());
            } else if (mainActivity.pendingView != null) {
                mainActivity.sizeDialog.applyCanvasSize(
                        mainActivity.pendingView.getWidth(),
                        mainActivity.pendingView.getHeight(),
                        mainActivity.adBanner.getHeight());
            } else {
                mainActivity.sizeDialog.applyCanvasSize(Dimens.BASE_SIZE, Dimens.BASE_SIZE, mainActivity.adBanner.getHeight());

            }
        }
    }

    public DialogUpdateTask(PhotoBitmapCallback photoBitmapCallback, boolean val) {
        owner = photoBitmapCallback;
        val_dirty = val;
    }

}
