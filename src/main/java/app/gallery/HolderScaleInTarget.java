/*
 * Glide listener for a reloaded photo that finishes the load on the reload task's activity. On
 * success it hides the loading indicator and makes the view current. It refreshes the layer list
 * if an adapter exists, plays the scale-in animation and clears isPristine. On failure it only
 * hides the loading indicator.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.womendayphotoframes.R;

import widget.ZoomImageView;

public final class HolderScaleInTarget implements RequestListener<Drawable> {
    public final PhotoReloadTask holder;
    public final ZoomImageView view;

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        PhotoReloadTask reloadTask = this.holder;
        reloadTask.activity.hideLoading();
        reloadTask.activity.currentIV = this.view;
        // The adapter may not exist yet, so the refresh is skipped when it is null.
        if (reloadTask.activity.layerAdapter != null) {
            reloadTask.activity.layerAdapter.notifyDataSetChanged();
        }
        this.view.startAnimation(AnimationUtils.loadAnimation(reloadTask.activity.getBaseContext(), R.anim.scale_in2));
        // Cleared only on success, so a failed load leaves the pristine state as it was.
        reloadTask.activity.isPristine = false;
        // Returning false leaves the drawable for Glide to deliver to the target.
        return false;
    }

    public HolderScaleInTarget(PhotoReloadTask holder, ZoomImageView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.holder.activity.hideLoading();
        // False lets Glide apply its usual error handling to the target.
        return false;
    }
}
