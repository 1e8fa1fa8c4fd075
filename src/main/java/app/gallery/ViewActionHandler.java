/*
 * One handler serves two callbacks through untyped fields whose meaning depends on the callback.
 * For an ad close, owner is an ErrorHandler and target a Uri: the host activity is finished, then
 * the result screen opens with that Uri. For a layer menu option, owner is a grid LayerAdapter and
 * target the layer view. Option 2 deletes the layer, 3 and 4 flip its bitmap, 5 rotates it, and
 * any other code returns without effect.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import catalog.EditorCatalog;
import com.next.main.NE_GridActivity;
import com.next.view.ScaleImageView;

import java.util.ArrayList;

import app.ads.InterstitialAd;
import app.menu.ActionMenu;
import util.ViewUtils;
import widget.ZoomImageView;

public final class ViewActionHandler implements InterstitialAd.AdCloseCallback, ActionMenu.ImageEditListener {
    /**
     * Both fields are cast when used, so a mismatched owner and target pair throws
     * ClassCastException inside the callback.
     */
    public final Object target;
    public final Object owner;

    public ViewActionHandler(Object owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAdClosed() {
        ErrorHandler owner = (ErrorHandler) this.owner;
        Uri uri = (Uri) this.target;
        CropErrorCallback callback = owner.host;
        callback.activity.finish();
        EditorCatalog.openResult(callback.activity, uri);
    }

    @Override
    public final void onOptionSelected(int operation) {
        NE_GridActivity.LayerAdapter adapter = (NE_GridActivity.LayerAdapter) this.owner;
        View view = (View) this.target;
        NE_GridActivity activity = adapter.activity;
        if (operation == 2) {
            // The index is read before removal so a neighbour can be found in the shortened list.
            int indexOfChild = activity.layerViews.indexOf(view);
            ArrayList layers = activity.layerViews;
            layers.remove(view);
            activity.editPanel.removeView(view);
            // the removed layer was selected: select its neighbour
            if (adapter.selectedPosition == indexOfChild && layers.size() > 0) {
                // If the last layer was removed, the index steps back one. For example, removing
                // index 2 of three leaves size 2, so index 1, the new last layer, is chosen.
                if (indexOfChild == layers.size()) {
                    indexOfChild--;
                }
                try {
                    // Only a ZoomImageView neighbour becomes the selected layer and gets the
                    // activity as its touch listener; other views are left as they are.
                    if (layers.get(indexOfChild) instanceof ZoomImageView) {
                        activity.selectedLayer = (ZoomImageView) layers.get(indexOfChild);
                        ((View) layers.get(indexOfChild)).setClickable(true);
                        ((View) layers.get(indexOfChild)).setOnTouchListener(activity);
                    }
                } catch (ClassCastException ignored) {}
            }
            // Deletion refreshes the layer list, marks the work unsaved and updates layer
            // visibility.
            activity.layerAdapter.notifyDataSetChanged();
            activity.setSaved(false);
            activity.updateLayerVisibility();
        } else {
            if (operation != 3 && operation != 4) {
                if (operation != 5) {
                    return;
                }
                boolean isScaleView = view instanceof ScaleImageView;
                // Reads the current bitmap from the view's drawable, which must be a
                // BitmapDrawable, and replaces it with the rotated copy from ViewUtils.
                Bitmap bitmap = ViewUtils.rotate(((BitmapDrawable) (isScaleView ? (ScaleImageView) view
                        : (ImageView) view).getDrawable()).getBitmap());
                if (isScaleView) {
                    ((ScaleImageView) view).setImageBitmap(bitmap);
                } else {
                    ((ImageView) view).setImageBitmap(bitmap);
                }
            } else {
                // Any exception from the casts or the flip is swallowed, leaving the image
                // unchanged, but the work is still marked unsaved below.
                try {
                    // Option 4 passes flip type 1 and option 3 passes type 2 to
                    // ViewUtils.flipBitmap.
                    int type = operation == 4 ? 1 : 2;
                    Bitmap sourceBitmap = ((BitmapDrawable) (view instanceof ScaleImageView ? (ScaleImageView) view
                            : (ImageView) view).getDrawable()).getBitmap();
                    Bitmap flipped = ViewUtils.flipBitmap(sourceBitmap, type);
                    if (sourceBitmap != null) {
                        if (view instanceof ScaleImageView) {
                            ((ScaleImageView) view).setImageBitmap(flipped);
                        } else {
                            ((ImageView) view).setImageBitmap(flipped);
                        }
                    }
                } catch (Exception ignored) {}
                activity.setSaved(false);
            }
            // The flip and rotate paths both refresh the layer list afterwards.
            activity.layerAdapter.notifyDataSetChanged();
        }
    }
}
