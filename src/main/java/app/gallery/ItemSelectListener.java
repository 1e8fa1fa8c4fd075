/*
 * Makes one layer of the photo editor the active one when its row is tapped. It first removes
 * click and touch handling from every layer view. If the chosen layer is a ZoomImageView, it alone
 * gets them back and becomes currentIV. The choice is then recorded in the adapter and the editor,
 * and the layer list is redrawn.
 */
package app.gallery;

import android.view.View;

import widget.ZoomImageView;
import com.next.bean.GridCell;
import com.next.view.ScaleImageView;

public final class ItemSelectListener implements View.OnClickListener {
    public final PhotoEditorActivity.LayerAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        PhotoEditorActivity.LayerAdapter itemAdapter = this.adapter;
        int index = this.position;
        // selectedPosition is set before any type check, so the row counts as selected even when
        // its view type changes nothing else.
        itemAdapter.selectedPosition = index;
        PhotoEditorActivity editor = itemAdapter.activity;
        // Clearing every layer first means at most one layer view holds the editor's touch
        // listener afterwards.
        for (GridCell cell : editor.layerItems) {
            cell.view.setClickable(false);
            cell.view.setOnTouchListener(null);
        }

        try {
            // Only a ZoomImageView layer becomes touchable and currentIV. A ScaleImageView sets
            // selectedIndex to 0 whatever its position. Other view types change neither field.
            if (editor.layerItems.get(index).view instanceof ZoomImageView) {
                editor.layerItems.get(index).view.setClickable(true);
                editor.layerItems.get(index).view.setOnTouchListener(editor);

                editor.currentIV = (ZoomImageView) editor.layerItems.get(index).view;
                editor.selectedIndex = -1;
            } else if (editor.layerItems.get(index).view instanceof ScaleImageView) {
                editor.selectedIndex = 0;
            }

        } catch (ClassCastException e) {
            editor.currentIV = null;
            editor.selectedIndex = index;
        }

        // Rows redraw against the new selectedPosition.
        editor.layerAdapter.notifyDataSetChanged();
    }

    public ItemSelectListener(PhotoEditorActivity.LayerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
