/*
 * Glide callback for a blur-screen layer, reached through its PhotoLoaderTask. A failed load hides
 * progress, shows the load-failed toast and takes the view out of both layerViews and the panel. A
 * successful load goes to BlurImageListener.
 */
package com.next.main;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.next.womendayphotoframes.R;

import toast.ToastUtils;
import widget.ZoomImageView;

public final class PhotoTarget implements RequestListener<Drawable> {
    public final PhotoLoaderTask loader;
    public final ZoomImageView view;

    public PhotoTarget(PhotoLoaderTask loader, ZoomImageView view) {
        this.loader = loader;
        this.view = view;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.loader.activity.hideProgress();
        ToastUtils.show(this.loader.activity.getBaseContext(), this.loader.activity.getString(R.string.getphotofail));
        // Both removals are needed: leaving either one would keep a layer entry with no matching
        // view, or a view with no matching entry.
        this.loader.activity.layerViews.remove(this.view);
        this.loader.activity.panel.removeView(this.view);
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // A new BlurImageListener handles the loaded drawable, and its return value is passed back
        // to Glide.
        return new BlurImageListener(this.loader.activity, this.view).onResourceReady(resource, model, target, dataSource, isFirstResource);
    }
}
