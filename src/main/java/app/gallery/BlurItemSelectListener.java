/*
 * Carries out the action picked from an ActionMenu on one layer view. Deleting drops the view from
 * layerViews and from the panel, and, if it was the selected row, hands touch control to the layer
 * that takes its place. Flipping and rotating read the view's BitmapDrawable, build a new bitmap
 * through ViewUtils and set it back on the same view. Every branch ends by refreshing layerAdapter
 * so the list matches the views.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.next.main.NE_BlurActivity;
import com.next.view.ScaleImageView;

import app.menu.ActionMenu;
import util.ViewUtils;
import widget.ZoomImageView;

/**
 * ActionMenu listener for blur layer operations.
 * Action 2 deletes the layer; actions 3, 4 and 5 replace the layer's bitmap.
 */
public final class BlurItemSelectListener implements ActionMenu.ImageEditListener {

    public final NE_BlurActivity.LayerAdapter adapter;
    public final View itemView;

    public BlurItemSelectListener(NE_BlurActivity.LayerAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public final void onOptionSelected(int actionType) {
        NE_BlurActivity activity = adapter.activity;
        switch (actionType) {
            case 2 -> {
                // Delete layer
                int position = activity.layerViews.indexOf(itemView);
                activity.layerViews.remove(itemView);
                activity.panel.removeView(itemView);
                if (adapter.selectedPosition == position && activity.layerViews.size() > 0) {
                    // Keeps the same slot unless the removed layer was the last one. Example: with
                    // three layers, deleting slot 2 leaves size 2, so slot 1 is chosen; deleting
                    // slot 0 chooses the layer that shifted into slot 0.
                    int newSelected = position == activity.layerViews.size()
                        ? position - 1 : position;
                    try {
                        // Only a ZoomImageView can become currentSticker; any other layer type is
                        // left without touch handling.
                        if (activity.layerViews.get(newSelected) instanceof ZoomImageView) {
                            activity.currentSticker = (ZoomImageView) activity.layerViews.get(newSelected);
                            activity.layerViews.get(newSelected).setClickable(true);
                            activity.layerViews.get(newSelected).setOnTouchListener(activity);
                        }
                    } catch (ClassCastException e) {
                        // Not a ZoomImageView - skip
                    }
                }
                activity.layerAdapter.notifyDataSetChanged();
                activity.setSaved(false);
                // Runs after the removal, so it sees the reduced layer list.
                activity.updateLayerToggle();
            }
            case 3, 4 -> {
                // Flip layer
                int degrees = actionType == 4 ? 1 : 2;
                try {
                    View target = itemView;
                    // A ScaleImageView is read through its own getDrawable, and anything else must
                    // be an ImageView. A drawable that is not a BitmapDrawable throws
                    // ClassCastException, which the catch turns into no change.
                    Bitmap bitmap2 = target instanceof ScaleImageView
                        ? ((BitmapDrawable) ((ScaleImageView) target).getDrawable()).getBitmap()
                        : ((BitmapDrawable) ((ImageView) target).getDrawable()).getBitmap();
                    Bitmap bitmap3 = ViewUtils.flipBitmap(bitmap2, degrees);
                    // The new bitmap is set only when a source bitmap was found.
                    if (bitmap2 != null) {
                        if (target instanceof ScaleImageView) {
                            ((ScaleImageView) target).setImageBitmap(bitmap3);
                        } else {
                            ((ImageView) target).setImageBitmap(bitmap3);
                        }
                    }
                } catch (Exception e) {
                    // Rotation failed - leave bitmap unchanged
                }
                // Runs even when the flip was skipped by the catch above.
                activity.setSaved(false);
                activity.layerAdapter.notifyDataSetChanged();
            }
            case 5 -> {
                // Rotate by 90 degrees
                Bitmap source = itemView instanceof ScaleImageView
                    ? ((BitmapDrawable) ((ScaleImageView) itemView).getDrawable()).getBitmap()
                    : ((BitmapDrawable) ((ImageView) itemView).getDrawable()).getBitmap();
                Bitmap result = ViewUtils.rotate(source);
                if (itemView instanceof ScaleImageView) {
                    ((ScaleImageView) itemView).setImageBitmap(result);
                } else {
                    ((ImageView) itemView).setImageBitmap(result);
                }
                activity.layerAdapter.notifyDataSetChanged();
            }
        }
    }
}
