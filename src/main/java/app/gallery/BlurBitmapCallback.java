/*
 * Connects a paint dialog to the blur editor activity reached through owner.activity. onOpened
 * hides the save button, saved label, frame and sticker radios, layer list and hide toggle while
 * the dialog is open, and onCancel shows them again. onSave wraps the returned bitmap in a new
 * ZoomImageView sticker, makes it the current sticker, appends it to layerViews, refreshes the
 * layer adapter, adds it to the panel and marks the work unsaved.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.next.main.NE_BlurActivity;
import com.next.womendayphotoframes.R;
import toast.ToastUtils;
import app.dialog.PaintDialog;
import util.ViewUtils;
import widget.ZoomImageView;

public final class BlurBitmapCallback implements PaintDialog.PaintListener {
    public final BlurDialogCallback owner;

    public BlurBitmapCallback(BlurDialogCallback holder) {
        this.owner = holder;
    }

    @Override
    public final void onCancel() {
        BlurDialogCallback holder = owner;
        ViewUtils.setVisibility(holder.activity.saveButton, View.VISIBLE);
        ViewUtils.setVisibility(holder.activity.savedLabel, View.VISIBLE);
        ViewUtils.setVisibility(holder.activity.frameRadio, View.VISIBLE);
        ViewUtils.setVisibility(holder.activity.stickerRadio, View.VISIBLE);
        // The layer list is restored only while the hide toggle is unchecked, so a list the user
        // hid with the toggle stays hidden after the dialog closes.
        if (!holder.activity.hideLayerToggle.isChecked()) {
            ViewUtils.setVisibility(holder.activity.layerList, View.VISIBLE);
        }
        ViewUtils.setVisibility(holder.activity.hideLayerToggle, View.VISIBLE);
    }

    @Override
    public final void onOpened() {
        BlurDialogCallback holder = owner;
        ViewUtils.setVisibility(holder.activity.saveButton, View.GONE);
        ViewUtils.setVisibility(holder.activity.savedLabel, View.GONE);
        ViewUtils.setVisibility(holder.activity.frameRadio, View.GONE);
        ViewUtils.setVisibility(holder.activity.stickerRadio, View.GONE);
        // Same toggle check as in onCancel, so the two calls touch the layer list under the same
        // condition.
        if (!holder.activity.hideLayerToggle.isChecked()) {
            ViewUtils.setVisibility(holder.activity.layerList, View.GONE);
        }
        ViewUtils.setVisibility(holder.activity.hideLayerToggle, View.GONE);
    }

    @Override
    public final void onSave(Bitmap bitmap) {
        NE_BlurActivity blurActivity = this.owner.activity;
        // A null bitmap shows the fetch-failure toast and returns, so no sticker is added and the
        // saved state is left as it was.
        if (bitmap == null) {
            ToastUtils.show(blurActivity.getBaseContext(), blurActivity.getString(R.string.getphotofail));
            return;
        }
        try {
            ZoomImageView sticker = new ZoomImageView(blurActivity.getBaseContext());
            // Focus is set to 0,0 before the matrix is built, and the postTranslate below reads it
            // back through getmFocusX and getmFocusY.
            sticker.setmFocusX(0.0f);
            sticker.setmFocusY(0.0f);
            sticker.setImageBitmap(bitmap);
            // MATRIX scale type makes the view draw with the matrix passed to setImageMatrix.
            sticker.setScaleType(ImageView.ScaleType.MATRIX);
            sticker.setOnTouchListener(blurActivity);
            // postScale then postTranslate applies the view's own scale factor first and moves the
            // image by the focus point afterwards.
            sticker.getmMatrix().postScale(sticker.getmScaleFactor(), sticker.getmScaleFactor());
            sticker.getmMatrix().postTranslate(sticker.getmFocusX(), sticker.getmFocusY());
            sticker.setImageMatrix(sticker.getmMatrix());
            // With no frame the sticker fills its parent. Otherwise it takes the frame's current
            // size, which is 0 by 0 if the frame has not been laid out yet.
            if (blurActivity.frame == null) {
                sticker.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                sticker.setLayoutParams(new FrameLayout.LayoutParams(blurActivity.frame.getWidth(), blurActivity.frame.getHeight()));
            }
            sticker.startAnimation(AnimationUtils.loadAnimation(blurActivity, R.anim.fadeout));
            // The sticker becomes the current one before it joins layerViews. The adapter is then
            // notified so the layer list shows it, and only after that is it added to the panel.
            blurActivity.currentSticker = sticker;
            blurActivity.layerViews.add(sticker);
            blurActivity.layerAdapter.notifyDataSetChanged();
            blurActivity.panel.addView(sticker);
            blurActivity.setSaved(false);
        } catch (NullPointerException e) {
            ToastUtils.show(blurActivity.getBaseContext(), "NullPointerException");
        } catch (OutOfMemoryError e2) {
            ToastUtils.show(blurActivity.getBaseContext(), blurActivity.getString(R.string.OutOfMemoryError));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
