/*
 * Glide listener that finishes loading an image into a zoomable view on the photo editor. Both
 * outcomes hide the loading indicator. Success also makes the view current, refreshes the layer
 * list if it exists and plays the scale-in animation.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.next.womendayphotoframes.R;

import widget.ZoomImageView;

public final class ScaleInImageTarget implements RequestListener<Drawable> {
    public final PhotoEditorActivity activity;
    public final ZoomImageView view;

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        PhotoEditorActivity editor = this.activity;
        // The loading indicator is hidden first, on success as on failure, so it never stays up
        // after the request ends.
        editor.hideLoading();
        // The newly loaded view becomes the current image for later edits.
        editor.currentIV = this.view;
        BaseAdapter adapter = editor.layerAdapter;
        // The layer adapter may be null, so the refresh is skipped in that case.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        ZoomImageView animatedView = this.view;
        Context context = editor.getBaseContext();
        // The scale-in animation is loaded from the base context and played on the loaded view.
        animatedView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_in2));
        // Cleared only on a successful load. onLoadFailed leaves isPristine unchanged.
        editor.isPristine = false;
        // Returning false leaves the drawable for Glide to deliver to its target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.activity.hideLoading();
        // False keeps Glide's default failure handling. Only the loading indicator is hidden here.
        return false;
    }

    public ScaleInImageTarget(PhotoEditorActivity activity, ZoomImageView view) {
        this.activity = activity;
        this.view = view;
    }
}
