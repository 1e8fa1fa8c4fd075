package app.gallery;

import android.view.View;

import widget.ZoomImageView;
import com.next.main.NE_GridActivity;

/**
 * Selects a layer in the grid editor's layer list.
 */
public final class GridItemClickListener implements View.OnClickListener {
    public final NE_GridActivity.LayerAdapter adapter;
    public final int position;

    public GridItemClickListener(NE_GridActivity.LayerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NE_GridActivity.LayerAdapter layerAdapter = this.adapter;
        int index = this.position;
        layerAdapter.selectedPosition = index;
        NE_GridActivity activity = layerAdapter.activity;
        // All layers are disabled first so only the selected one handles touches.
        for (View v : activity.layerViews) {
            v.setClickable(false);
            v.setOnTouchListener(null);
        }

        try {
            // The cast comes first: a layer that isn't a ZoomImageView throws before being made
            // touchable. Its index is then kept in selectedIndex and selectedLayer is set to null.
            activity.selectedLayer = (ZoomImageView) activity.layerViews.get(index);
            activity.layerViews.get(index).setClickable(true);
            activity.layerViews.get(index).setOnTouchListener(activity);
            activity.selectedIndex = -1;
        } catch (ClassCastException e) {
            activity.selectedLayer = null;
            activity.selectedIndex = index;
        }

        activity.layerAdapter.notifyDataSetChanged();
    }
}
