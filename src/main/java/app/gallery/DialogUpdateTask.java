/*
 * Finishes a photo load on whatever thread runs it. It closes the random dialog and the loading
 * indicator, fades out photoImage, re-lays out the editor panels, refreshes the layer list and
 * records the pristine flag. If the paint dialog is open, it also resizes that dialog's canvas.
 */
package app.gallery;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ads.Dimens;
import app.util.DialogUtils;
import util.ViewUtils;
import com.next.womendayphotoframes.R;

public final class DialogUpdateTask implements Runnable
{
    public final boolean pristine;
    public final PhotoBitmapCallback owner;
    @Override
    public final void run(){
        PhotoEditorActivity editor = owner.host;

        DialogUtils.dismiss(editor.randomDialog);
        editor.hideLoading();

        Animation fadeout = AnimationUtils.loadAnimation(editor, R.anim.fadeout);
        editor.photoImage.startAnimation(fadeout);

        // Passes the panel, frame, photo, layer, overlay and border views together so they are
        // arranged in one pass.
        ViewUtils.arrangeViews(
                editor.mainPanel, editor.panelFrame, editor.photoImage,
                editor.layerItems, editor.overlayImage, editor.borderImage);

        // The adapter may not exist yet, so the refresh is skipped until it does.
        if (editor.layerAdapter != null) {
            editor.layerAdapter.notifyDataSetChanged();
        }
        // Copies the flag given at construction, so the editor's pristine state reflects the load
        // that scheduled this task.
        editor.isPristine = pristine;
        // Resizes the canvas only while the paint dialog is showing. Size comes from photoImage,
        // else from tempIV, else a screen-width square, always passing the ad banner height.
        if (editor.paintDialog != null && editor.paintDialog.isShowing()) {
            if (editor.photoImage != null) {
                editor.paintDialog.applyCanvasSize(
                        editor.photoImage.getWidth(),
                        editor.photoImage.getHeight(),
                        editor.adView.getHeight());
            } else if (editor.tempIV != null) {
                editor.paintDialog.applyCanvasSize(
                        editor.tempIV.getWidth(),
                        editor.tempIV.getHeight(),
                        editor.adView.getHeight());
            } else {
                editor.paintDialog.applyCanvasSize(Dimens.screenWidth, Dimens.screenWidth, editor.adView.getHeight());

            }
        }
    }

    public DialogUpdateTask(PhotoBitmapCallback photoBitmapCallback, boolean isPristine) {
        owner = photoBitmapCallback;
        pristine = isPristine;
    }

}
