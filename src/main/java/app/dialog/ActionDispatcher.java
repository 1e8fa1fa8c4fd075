/*
 * Single callback object for several unrelated sources. Each method casts the shared target to its
 * own type: a banner-ready event for a PhotoEditorActivity, a colour pick for a CaptionDialog, a
 * finished load for an NE_StoreActivity, and image-edit menu options for an NE_GridActivity. An
 * instance only works for the callbacks whose expected type matches its target.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.next.main.NE_GridActivity;
import com.next.main.NE_StoreActivity;
import com.next.womendayphotoframes.R;

import app.ads.AdHelper;
import app.gallery.PhotoBannerListener;
import app.gallery.PhotoEditorActivity;
import app.ads.Dimens;
import app.menu.ActionMenu;
import util.ViewUtils;

public final class ActionDispatcher implements ColorPickerDialog.ColorCallback, FolderNameDialog.FolderNameCallback,
        ActionMenu.ImageEditListener, Dimens.Callback, AdHelper.Listener {

    @Override
    public final void onReady() {
        PhotoEditorActivity editorActivity;
        editorActivity = (PhotoEditorActivity)target;
        // The banner view is looked up only when this fires; it is then given a
        // PhotoBannerListener and told to load.
        editorActivity.adView = editorActivity.findViewById(R.id.bannerView);
        editorActivity.adView.setReadyListener(new PhotoBannerListener(editorActivity));
        editorActivity.adView.load();
    }

    @Override
    public final void onColorSelected(int color) {
        CaptionDialog dialog;
        dialog = (CaptionDialog)target;
        // A colour of 0 (fully transparent in ARGB) is ignored, so that pick leaves the text
        // colour unchanged.
        if (color != 0) {
            dialog.textField.setTextColor(color);
        }
    }

    @Override
    public final void onDone() {
        NE_StoreActivity storeActivity;
        storeActivity = (NE_StoreActivity)target;
        storeActivity.populateGrid();
        // The bar is hidden only after the grid has been repopulated.
        ViewUtils.setVisibility(storeActivity.progressBar, View.GONE);
    }

    @Override
    public final void onOptionSelected(int option) {
        NE_GridActivity gridActivity;
        View view;
        Bitmap bitmap;
        float rotation;
        Bitmap flipped;

        gridActivity = (NE_GridActivity)target;

        // Same option scheme as ActionCallback's blur-activity branch, but it acts on currentSlot:
        // 7 picks a photo, 5 rotates by 45 degrees, and 3 and 4 flip. Any other option returns at
        // once.
        switch (option) {
            default:
                return;
            case 7:
                gridActivity.pickPhoto(false);
                break;
            case 5:
                view = gridActivity.currentSlot.getImageView();
                rotation = view.getRotation() + 45.0F;
                view.setRotation(rotation);
                gridActivity.currentSlot.getImageView().setRotationTo(rotation);
                break;
            case 4:
            case 3:
                bitmap = null;
                try {
                    if (gridActivity.currentSlot.getImageView().getDrawable() instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable)gridActivity.currentSlot.getImageView().getDrawable()).getBitmap();
                    } else {
                        Drawable drawable = gridActivity.currentSlot.getImageView().getDrawable();
                        Bitmap bitmap2 = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap2);
                        drawable.draw(canvas);
                        bitmap = bitmap2;
                    }
                    // option is reused to hold the flip mode: 4 becomes 1 and 3 becomes 2.
                    option = option == 4 ? 1 : 2;
                    flipped = ViewUtils.flipBitmap(bitmap, option);
                    if (flipped != null)
                        gridActivity.currentSlot.getImageView().setImageBitmap(flipped);
                } catch (Exception e) {
                    // The failure is only logged, and the saved flag below is still cleared.
                    e.printStackTrace();
                }

                // Cleared after both flip options whether or not the flip worked. Rotation and
                // photo picking do not touch the saved flag here.
                gridActivity.setSaved(false);
        }

    }

    public ActionDispatcher(Object target) {
        this.target = target;
    }

    public final Object target;
}
