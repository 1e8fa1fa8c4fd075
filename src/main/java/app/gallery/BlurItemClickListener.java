/*
 * Makes the tapped layer the only one that reacts to touch: every layer view first loses its
 * clickability and touch listener, then the chosen view gets both back, with the activity as its
 * touch listener. A ZoomImageView layer becomes currentSticker and sets selectedIndex to -1; any
 * other view type leaves currentSticker null and records its position in selectedIndex instead.
 */
package app.gallery;

import android.view.View;

import com.next.main.NE_BlurActivity;

import java.util.ArrayList;

import widget.ZoomImageView;

/**
 * Click listener for blur layer items in the NE_BlurActivity layer adapter.
 * Handles selecting a layer for editing and deselecting others.
 */
public final class BlurItemClickListener implements View.OnClickListener {

    public final NE_BlurActivity.LayerAdapter adapter;
    public final int position;

    public BlurItemClickListener(NE_BlurActivity.LayerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Set first so that the adapter refresh at the end highlights this row.
        adapter.selectedPosition = position;
        NE_BlurActivity activity = adapter.activity;
        ArrayList<View> views = activity.layerViews;

        // Deselect all layers
        for (View layerView : views) {
            layerView.setClickable(false);
            layerView.setOnTouchListener(null);
        }

        // Select this layer
        try {
            // The cast throws for a layer that is not a ZoomImageView, and the catch below is how
            // such layers are told apart.
            activity.currentSticker = (ZoomImageView) views.get(position);
            views.get(position).setClickable(true);
            views.get(position).setOnTouchListener(activity);
            activity.selectedIndex = -1;
        } catch (ClassCastException e) {
            activity.currentSticker = null;
            activity.selectedIndex = position;
        }
        activity.layerAdapter.notifyDataSetChanged();
    }
}
