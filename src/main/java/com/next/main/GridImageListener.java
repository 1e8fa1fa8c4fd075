/*
 * Glide callback for a cell's shape picker image. On failure it shows a toast and lets Glide
 * handle the error as usual. On success it stretches the target view over its cell and marks the
 * collage unsaved.
 */
package com.next.main;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.next.womendayphotoframes.R;

public final class GridImageListener implements RequestListener<Drawable> {
    public final NE_GridActivity activity;

    public GridImageListener(NE_GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Toast.makeText(this.activity, R.string.getphotofail, Toast.LENGTH_SHORT).show();
        // Returning false leaves Glide to update the target in its usual way.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The small picker becomes the chosen shape over its whole cell; the photo shows through its middle.
        ((ViewTarget<?, ?>) target).getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Marks the collage as changed.
        this.activity.setSaved(false);
        return false;
    }
}
