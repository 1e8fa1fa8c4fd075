package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import util.ViewUtils;

/**
 * Second overlay load of the editor (PhotoUiRunnable): the alpha bar shows only when it loads;
 * either way loading is hidden and no further retry is made.
 */
public final class OverlayVisibilityCallback implements RequestListener<Drawable> {
    public final PhotoLoadListener owner;

    public OverlayVisibilityCallback(PhotoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onResourceReady(Drawable d, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        PhotoEditorActivity editor = owner.owner.activity;
        ViewUtils.setVisibility(editor.alphaSeekBar, View.VISIBLE);
        editor.hideLoading();
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        PhotoEditorActivity editor = owner.owner.activity;
        ViewUtils.setVisibility(editor.alphaSeekBar, View.GONE);
        editor.hideLoading();
        return false;
    }
}
