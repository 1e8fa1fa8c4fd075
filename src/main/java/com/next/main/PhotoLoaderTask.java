/*
 * Glide callback for a layer photo on the blur screen. A failed load posts a PhotoLoadRunnable,
 * built from this task, the photo and the view, to the main thread. A successful load is delegated
 * to BlurImageListener. PhotoTarget reaches the activity through this task's fields.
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

import app.gallery.PhotoLoadRunnable;
import widget.ZoomImageView;

public final class PhotoLoaderTask implements RequestListener<Drawable> {
    public final NE_BlurActivity activity;
    public final NE_Photo photo;
    public final ZoomImageView view;

    public PhotoLoaderTask(NE_BlurActivity activity, NE_Photo photo, ZoomImageView view) {
        this.activity = activity;
        this.photo = photo;
        this.view = view;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A main-looper Handler makes the runnable run on the UI thread whatever thread reports
        // the failure.
        new Handler(Looper.getMainLooper()).post(new PhotoLoadRunnable(this, this.photo, this.view));
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // A new BlurImageListener does the setup, and its return value is passed back to Glide.
        return new BlurImageListener(this.activity, this.view).onResourceReady(resource, model, target, dataSource, isFirstResource);
    }
}
