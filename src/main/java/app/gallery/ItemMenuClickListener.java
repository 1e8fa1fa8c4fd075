/*
 * Opens an action menu for one layer of the photo editor when that layer's menu button is tapped.
 * Rotate and delete are offered for every layer. The vertical and horizontal flips are added only
 * when the layer's view is not a ScaleImageView. The chosen action goes to an ImageActionCallback
 * bound to the adapter and that layer view.
 */
package app.gallery;

import android.view.View;

import app.menu.ActionMenu;
import app.menu.ActionMenuItem;
import com.next.bean.GridCell;
import com.next.view.ScaleImageView;
import com.next.womendayphotoframes.R;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final PhotoEditorActivity.LayerAdapter adapter;
    public final GridCell cell;

    public ItemMenuClickListener(PhotoEditorActivity.LayerAdapter adapter, GridCell cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public final void onClick(View view) {
        PhotoEditorActivity.LayerAdapter itemAdapter = this.adapter;
        View layerView = this.cell.view;
        ActionMenu menu = new ActionMenu(itemAdapter.activity);

        // Each item pairs a numeric id with a label and an icon. Ids do not follow display order:
        // rotate is listed first but carries 5.
        ActionMenuItem flipVertical = new ActionMenuItem(4, R.string.FlipVertical, R.drawable.ico_flip_vertical);
        ActionMenuItem flipHorizontal = new ActionMenuItem(3, R.string.FlipHorizontal, R.drawable.ico_flip_horizontal);
        ActionMenuItem delete = new ActionMenuItem(2, R.string.Delete, R.drawable.ico_delete);
        ActionMenuItem rotate = new ActionMenuItem(5, R.string.Rotate, R.drawable.ico_rotate);

        boolean isScaleView = layerView instanceof ScaleImageView;
        menu.addItem(rotate);
        if (!isScaleView) {
            menu.addItem(flipVertical);
            menu.addItem(flipHorizontal);
        }

        // Delete is always added last, so it ends up below the flip items whenever they are
        // present.
        menu.addItem(delete);
        // All actions except delete are marked sticky. The flip items are marked even when they
        // were not added.
        rotate.sticky = true;
        flipVertical.sticky = true;
        flipHorizontal.sticky = true;
        menu.listener = new ImageActionCallback(itemAdapter, layerView);
        // The menu is anchored to the tapped button rather than to the layer view.
        menu.show(view);
    }
}
