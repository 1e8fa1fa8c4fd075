package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.next.womendayphotoframes.R;

import loader.ImageLoadCallback;
import views.ZoomImageView;

/**
 * Same behaviour as HolderScaleInTarget, but it holds the editor directly. Both outcomes hide
 * loading.
 */
public final class ScaleInImageTarget implements ImageLoadCallback<Drawable> {
    public final PhotoEditorActivity activity;
    public final ZoomImageView view;

    @Override
    public final void onResourceReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        PhotoEditorActivity editor = this.activity;
        editor.hideLoading();
        editor.currentView = this.view;
        // The adapter may be null before the layer list is set up.
        BaseAdapter adapter = editor.layerAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        ZoomImageView animatedView = this.view;
        Context context = editor.getBaseContext();
        animatedView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_in2));
        // Cleared only on a successful load. onLoadCleared leaves isPristine unchanged.
        editor.isPristine = false;
    }

    @Override
    public final void onLoadCleared() {
        this.activity.hideLoading();
    }

    public ScaleInImageTarget(PhotoEditorActivity activity, ZoomImageView view) {
        this.activity = activity;
        this.view = view;
    }
}
