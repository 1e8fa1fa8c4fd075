package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

import com.next.womendayphotoframes.R;

import loader.ImageLoadCallback;
import views.ZoomImageView;

/**
 * Both outcomes hide the loading indicator. Only a successful load selects and animates the view
 * and clears isPristine.
 */
public final class HolderScaleInTarget implements ImageLoadCallback<Drawable> {
    public final PhotoEditorActivity.PhotoHolder holder;
    public final ZoomImageView view;

    @Override
    public final void onResourceReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        PhotoEditorActivity.PhotoHolder output = this.holder;
        output.activity.hideLoading();
        output.activity.currentView = this.view;
        // The adapter may not exist yet, so the refresh is skipped when it is null.
        if (output.activity.layerAdapter != null) {
            output.activity.layerAdapter.notifyDataSetChanged();
        }
        this.view.startAnimation(AnimationUtils.loadAnimation(output.activity.getBaseContext(), R.anim.scale_in2));
        output.activity.isPristine = false;
    }

    public HolderScaleInTarget(PhotoEditorActivity.PhotoHolder holder, ZoomImageView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onLoadCleared() {
        this.holder.activity.hideLoading();
    }
}
