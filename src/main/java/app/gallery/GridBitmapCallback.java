/*
 * Connects a paint dialog to the grid editor activity reached through owner.activity. While the
 * dialog is open, onOpened hides the save button, save status, frame and sticker radios, layer
 * list and hide toggle, and onCancel brings them back. onSave turns the returned bitmap into a
 * ZoomImageView layer sized to frameView. It selects the layer, lists it in layerViews and the
 * layer adapter, adds it to editPanel and marks the collage unsaved.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.next.main.NE_GridActivity;
import com.next.womendayphotoframes.R;
import toast.ToastUtils;
import app.dialog.PaintDialog;
import util.ViewUtils;
import widget.ZoomImageView;

/**
 * GridBitmapCallback — receives the {@link Bitmap} from the paint dialog
 * and adds it as a new sticker ({@link ZoomImageView}) to the grid collage.
 */
public final class GridBitmapCallback implements PaintDialog.PaintListener {
    public final GridDialogCallback2 owner;

    public GridBitmapCallback(GridDialogCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        // Restores the controls that onOpened hides. The layer list comes back only while the
        // hide toggle is unchecked.
        ViewUtils.setVisibility(owner.activity.saveButton, View.VISIBLE);
        ViewUtils.setVisibility(owner.activity.saveStatusView, View.VISIBLE);
        ViewUtils.setVisibility(owner.activity.frameRadio, View.VISIBLE);
        ViewUtils.setVisibility(owner.activity.stickerRadio, View.VISIBLE);
        if (!owner.activity.hideLayerToggle.isChecked()) {
            ViewUtils.setVisibility(owner.activity.layerList, View.VISIBLE);
        }
        ViewUtils.setVisibility(owner.activity.hideLayerToggle, View.VISIBLE);
    }

    @Override
    public final void onOpened() {
        ViewUtils.setVisibility(owner.activity.saveButton, View.GONE);
        ViewUtils.setVisibility(owner.activity.saveStatusView, View.GONE);
        ViewUtils.setVisibility(owner.activity.frameRadio, View.GONE);
        ViewUtils.setVisibility(owner.activity.stickerRadio, View.GONE);
        // Uses the same toggle check as onCancel, so the list is only hidden here when onCancel
        // would also show it again.
        if (!owner.activity.hideLayerToggle.isChecked()) {
            ViewUtils.setVisibility(owner.activity.layerList, View.GONE);
        }
        ViewUtils.setVisibility(owner.activity.hideLayerToggle, View.GONE);
    }

    @Override
    public final void onSave(Bitmap bitmap) {
        NE_GridActivity gridActivity = owner.activity;
        // A null bitmap only shows the fetch-failure toast. Nothing is added and the saved flag is
        // untouched.
        if (bitmap == null) {
            ToastUtils.show(gridActivity.getBaseContext(), gridActivity.getString(R.string.getphotofail));
            return;
        }
        try {
            ZoomImageView sticker = new ZoomImageView(gridActivity.getBaseContext());
            // The focus is zeroed first because the translation below reads it back from the view.
            sticker.setmFocusX(0.0f);
            sticker.setmFocusY(0.0f);
            sticker.setImageBitmap(bitmap);
            sticker.setScaleType(ImageView.ScaleType.MATRIX);
            sticker.setOnTouchListener(gridActivity);
            // Post-multiplying means the scale by the view's own factor is applied first and the
            // focus translation second. MATRIX scale type makes setImageMatrix take effect.
            sticker.getmMatrix().postScale(sticker.getmScaleFactor(), sticker.getmScaleFactor());
            sticker.getmMatrix().postTranslate(sticker.getmFocusX(), sticker.getmFocusY());
            sticker.setImageMatrix(sticker.getmMatrix());
            // A missing frameView makes the layer fill its parent. Otherwise it copies frameView's
            // current width and height, which are 0 before layout.
            if (gridActivity.frameView == null) {
                sticker.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                sticker.setLayoutParams(new FrameLayout.LayoutParams(gridActivity.frameView.getWidth(), gridActivity.frameView.getHeight()));
            }
            sticker.startAnimation(AnimationUtils.loadAnimation(gridActivity, R.anim.fadeout));
            // The new layer becomes selectedLayer, joins layerViews, and the adapter is notified
            // before the view is added to editPanel, so the list and panel show it together.
            gridActivity.selectedLayer = sticker;
            gridActivity.layerViews.add(sticker);
            gridActivity.layerAdapter.notifyDataSetChanged();
            gridActivity.editPanel.addView(sticker);
            gridActivity.setSaved(false);
        } catch (NullPointerException e) {
            ToastUtils.show(gridActivity.getBaseContext(), "NullPointerException");
        } catch (OutOfMemoryError e) {
            ToastUtils.show(gridActivity.getBaseContext(), gridActivity.getString(R.string.OutOfMemoryError));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
