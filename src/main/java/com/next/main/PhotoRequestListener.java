/*
 * Glide callback that reaches the collage screen through a GridImageLoadCallback. On failure it
 * only hides the progress indicator and leaves the view in place. On success it runs the same
 * layer setup as ZoomImageLoadCallback.
 */
package com.next.main;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import widget.ZoomImageView;

public final class PhotoRequestListener implements RequestListener<Drawable> {
    public final GridImageLoadCallback parent;
    public final ZoomImageView view;

    public PhotoRequestListener(GridImageLoadCallback parent, ZoomImageView view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // No toast is shown and the view stays in the layout.
        this.parent.activity.hideProgress();
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returns false through the delegate, so Glide still sets the drawable.
        return new ZoomImageLoadCallback(this.parent.activity, this.view).onResourceReady(resource, model, target, dataSource, isFirstResource);
    }
}
