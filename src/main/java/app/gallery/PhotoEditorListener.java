/*
 * Handles picker events for PhotoEditorActivity. It adds saved photos as layers, toggles an
 * overlay image and sets the border background. It also opens a reusable text edit dialog and
 * loads an image URL into a new zoomable layer. The handlers share the activity's thumbSize,
 * overlayIndex and isPristine. onImageUrlSelected keeps layerItems and panelFrame in step.
 */
package app.gallery;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.next.bean.GridCell;
import com.next.bean.NE_Photo;
import com.next.bean.PhotoOption;
import com.next.womendayphotoframes.R;
import config.AppSettings;
import app.dialog.StickerPickerDialog;
import app.dialog.TextEditDialog;
import toast.ToastUtils;
import util.ViewUtils;
import widget.ZoomImageView;

import java.util.ArrayList;

public final class PhotoEditorListener implements StickerPickerDialog.StickerSelectionListener {

    public final PhotoEditorActivity activity;
    
    public PhotoEditorListener(PhotoEditorActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onPhotoClicked(NE_Photo photo, int code) {
		// Code 13 sets the layer load size to 500 and any other code to 350. onImageUrlSelected later
		// reads this value as its override size.
		if(code == 13) {
			activity.thumbSize = 500;
		}else {
			activity.thumbSize = 350;
		}
		activity.addSavedPhotoLayer(photo);
	}

	@Override
	public void onPhotoChosen(NE_Photo photo, int code) {
		// Choosing nothing or the same entry again hides the overlay
		if (code == 0 || activity.overlayIndex == code) {
			// overlayIndex -1 marks no overlay. For example, choosing code 4 while overlayIndex is
			// 4 hides the overlay instead of reloading it.
			activity.overlayIndex = -1;
			ViewUtils.setVisibility(activity.overlayImage, View.GONE);
			ViewUtils.setVisibility(activity.alphaSeekBar, View.GONE);
		}else {
			activity.overlayIndex = code;
			ViewUtils.setVisibility(activity.overlayImage, View.VISIBLE);
			String path = photo.getUrl();
			// A path containing android_asset is used as it is. Otherwise a server setting above 1 takes the
			// server2 URL.
			if (!path.contains("android_asset")) {
				if (AppSettings.server > 1)
					path = photo.getServer2Url();
				else
					path = photo.getUrl();
			}
			activity.showLoading();
			// The alpha slider is hidden on both branches while the new overlay loads. isPristine
			// is cleared below even when the overlay is only hidden.
			ViewUtils.setVisibility(activity.alphaSeekBar, View.GONE);
			Glide.with(activity.getApplicationContext()).load(path).listener(new PhotoLoadListener(this, photo)).into(activity.overlayImage);
		}
		activity.isPristine = false;
	}

	@Override
	public void onPhotoPicked(NE_Photo photo, int code) {}

	@Override
	public void onStickerSelected(PhotoOption option, int position, int count) {
		// The first entry clears the background
		if (position == 0) {
			activity.borderImage.setBackgroundColor(Color.TRANSPARENT);
		} else {
			activity.borderImage.setBackgroundResource(option.value);
		}
		activity.isPristine = false;
	}

	@Override
	public void onStickerRequested(final StickerPickerDialog dialog, PhotoOption option) {
		// The dialog is built only once, so the DialogDismissCallback made with the first picker
		// dialog stays in use for later requests. The style is applied after show.
		if (activity.textEditDialog == null) {
			activity.textEditDialog = new TextEditDialog(activity, new DialogDismissCallback(this, dialog));
		}
		activity.textEditDialog.show();
		activity.textEditDialog.applyStyle(option);
	}

	@Override
	public void onImageUrlSelected(String text) {
		PhotoEditorActivity act = activity;
		ArrayList<GridCell> items = act.layerItems;
		ZoomImageView view = new ZoomImageView(act.getBaseContext());
		try {
			view.setScaleType(ImageView.ScaleType.MATRIX);
			view.setOnTouchListener(act);
			// Scale then translate come from the new view's own defaults, so the layer starts with
			// whatever scale and focus ZoomImageView initialises.
			view.getmMatrix().postScale(view.getmScaleFactor(), view.getmScaleFactor());
			view.getmMatrix().postTranslate(view.getmFocusX(), view.getmFocusY());
			view.setImageMatrix(view.getmMatrix());
			FrameLayout.LayoutParams params;
            // The new layer copies photoImage's current size, or fills the frame when there is no
            // photoImage.
            if (act.photoImage != null) {
                int width = act.photoImage.getWidth();
                int height = act.photoImage.getHeight();
                params = new FrameLayout.LayoutParams(width, height);
            } else {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            view.setLayoutParams(params);
            // The layer is registered and added before loading. This lets the catch remove it from
            // both layerItems and panelFrame, and lets the Glide listener work with a view that is
            // already attached.
            items.add(new GridCell(view));
            act.panelFrame.addView(view);
            act.showLoading();
			// The image is requested at thumbSize square. Failures that happen after this call
			// returns reach ScaleInImageTarget rather than the catch below.
			Glide.with(act.getApplicationContext()).load(text)
					.priority(Priority.HIGH)
					.override(act.thumbSize, act.thumbSize)
					.listener(new ScaleInImageTarget(act, view)).into(view);
			act.isPristine = false;
		} catch (OutOfMemoryError | Exception e) {
			e.printStackTrace();
			ToastUtils.show(act.getBaseContext(), act.getString(R.string.getphotofail));
			ViewUtils.removeLayer(view, items);
			act.panelFrame.removeView(view);
		}
	}

}
