/*
 * Glide callback for a collage layer that remembers the photo and the view it loads into. A failed
 * load posts a TaskRunnable, built from this callback, the photo and the view, to the main thread.
 * A successful load is handed to ZoomImageLoadCallback.
 */
package com.next.main;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.bean.NE_Photo;

import app.gallery.TaskRunnable;
import widget.ZoomImageView;

public final class GridImageLoadCallback implements RequestListener<Drawable> {
    public final NE_GridActivity activity;
    public final NE_Photo photo;
    public final ZoomImageView view;

    public GridImageLoadCallback(NE_GridActivity activity, NE_Photo photo, ZoomImageView view) {
        this.activity = activity;
        this.photo = photo;
        this.view = view;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A main-looper Handler makes the runnable run on the UI thread even when Glide reports
        // the failure from another thread.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, this.photo, this.view, 0));
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // A new ZoomImageLoadCallback does the layer setup, and its return value is passed back to
        // Glide.
        return new ZoomImageLoadCallback(this.activity, this.view).onResourceReady(resource, model, target, dataSource, isFirstResource);
    }
}
