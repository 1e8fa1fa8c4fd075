/*
 * Glide request listener for the blur editor's sticker image. On failure it only hides the
 * activity's progress indicator. On success it makes the target view the activity's current
 * sticker, animates it in, marks the work unsaved, and shows and refreshes the layer list and
 * panel.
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

public final class BlurImageListener implements RequestListener<Drawable> {

    public final NE_BlurActivity activity;
    public final ZoomImageView target;

    public BlurImageListener(NE_BlurActivity activity, ZoomImageView target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.activity.hideProgress();
        // Returning false lets Glide go on with its own handling, so the target still gets its
        // error drawable.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        NE_BlurActivity activity = this.activity;
        activity.hideProgress();
        // The loaded view becomes the sticker that later layer actions work on.
        activity.currentSticker = this.target;
        this.target.startAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(),
                R.anim.scale_in2));
        activity.showTutorial();
        activity.setSaved(false);
        activity.hideLayerToggle.setChecked(false);
        ViewUtils.setVisibility(activity.layerList, View.VISIBLE);
        ViewUtils.setVisibility(activity.panel, View.VISIBLE);
        activity.layerAdapter.notifyDataSetChanged();
        activity.updateLayerToggle();
        // False means Glide still sets the drawable on the target itself.
        return false;
    }
}
