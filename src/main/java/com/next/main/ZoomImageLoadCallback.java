/*
 * Glide callback that turns a freshly loaded view into the selected collage layer. Other callbacks
 * create it to reuse this setup. Failure only hides progress. Success animates the view in,
 * refreshes the layer list, and shows the layer and edit panels.
 */
package com.next.main;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.womendayphotoframes.R;

import util.ViewUtils;
import widget.ZoomImageView;

public final class ZoomImageLoadCallback implements RequestListener<Drawable> {
    public final NE_GridActivity activity;
    public final ZoomImageView view;

    public ZoomImageLoadCallback(NE_GridActivity activity, ZoomImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.activity.hideProgress();
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        NE_GridActivity activity = this.activity;
        activity.hideProgress();
        // Set first so the adapter refresh and the panel updates below run with the new layer
        // selected.
        activity.selectedLayer = this.view;
        this.view.startAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.scale_in2));
        activity.layerAdapter.notifyDataSetChanged();
        // Unchecking the hide toggle matches the layer list being made visible just after.
        activity.hideLayerToggle.setChecked(false);
        ViewUtils.setVisibility(activity.layerList, View.VISIBLE);
        ViewUtils.setVisibility(activity.editPanel, View.VISIBLE);
        activity.setSaved(false);
        // Runs after the panels are shown, so it sees the new layer and the visible list.
        activity.updateLayerVisibility();
        activity.showFirstTutorial();
        // Returning false lets Glide set the drawable on the target.
        return false;
    }
}
