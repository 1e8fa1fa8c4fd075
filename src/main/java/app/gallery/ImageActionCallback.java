/*
 * Serves three callback interfaces. After an interstitial closes or a dialog is confirmed, it
 * opens the result screen for a Uri. From a layer's action menu, it removes, flips or rotates that
 * layer in PhotoEditorActivity. The two Object fields are cast on each call, so the constructor
 * arguments must match the method that will be invoked. Removal keeps layerItems and panelFrame in
 * step, and every successful edit clears isPristine.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import catalog.EditorCatalog;
import com.next.bean.GridCell;
import com.next.main.NE_GridActivity;
import com.next.view.ScaleImageView;
import app.dialog.AdDialog;
import app.ads.InterstitialAd;
import app.menu.ActionMenu;
import util.ViewUtils;
import widget.ZoomImageView;

import java.util.ArrayList;

/**
 * The meaning of first and second depends on the call: SaveImageTask and Uri for onAdClosed,
 * activity and Uri for onConfirm, and layer adapter and view for onOptionSelected.
 */
public final class ImageActionCallback implements InterstitialAd.AdCloseCallback, AdDialog.AdDialogCallback, ActionMenu.ImageEditListener {
	
	public final Object first;
	public final Object second;

    public ImageActionCallback(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public void onAdClosed() {
		// A first or second of the wrong type fails here with ClassCastException before anything
		// opens.
		SaveImageTask saveTask = (SaveImageTask)first;
		Uri uri = (Uri)second;
		EditorCatalog.openResult(saveTask.activity, uri);
	}

	@Override
	public void onConfirm() {
		NE_GridActivity gridActivity = (NE_GridActivity)first;
		Uri uri = (Uri)second;
		EditorCatalog.openResult(gridActivity, uri);
	}


	@Override
	public void onOptionSelected(int code) {
		PhotoEditorActivity.LayerAdapter adapter = (PhotoEditorActivity.LayerAdapter) first;
		View layerView = (View) second;
		PhotoEditorActivity act = adapter.activity;
		int removedIndex;
		// Code 2 removes the layer; 3 to 5 change its bitmap
		if (code == 2) {
			ArrayList<GridCell> items = act.layerItems;
			removedIndex = -1;
			// The loop has no break, so with duplicate entries the last matching index wins. If no
			// entry matches, removedIndex stays -1 and nothing at all is changed.
			for(int i=0; i<items.size(); i++) {
				if(items.get(i).view.equals(layerView)) {
					removedIndex = i;
				}
			}
			if (removedIndex != -1) {
				items.remove(removedIndex);
				act.panelFrame.removeView(layerView);
				// Drops the activity's reference to the removed view: photoImage for a
				// ScaleImageView, tempIV otherwise.
				if (layerView instanceof ScaleImageView) {
					if (layerView.equals(act.photoImage))
						act.photoImage = null;
				} else if (layerView.equals(act.tempIV))
					act.tempIV = null;
				// When the selected layer is removed, the one now at the same index takes over, or
				// the one before it if the last was removed. With three layers and index 2
				// removed, size becomes 2 and newIndex drops to 1. With no layers left, nothing is
				// reselected.
				if (adapter.selectedPosition == removedIndex) {
					int newIndex = removedIndex;
					if(items.size() > 0) {
						if (newIndex == items.size())
							newIndex -= 1;
						View view = items.get(newIndex).view;
						view.setClickable(true);
						view.setOnTouchListener(act);
						try {
							if (view instanceof ZoomImageView)
								act.currentIV = (ZoomImageView) view;
						} catch (ClassCastException e) {
							e.printStackTrace();
						}
					}
				}
				// Reset on every successful removal, whether or not the removed layer was the
				// selected one.
				act.selectedIndex = -1;
				act.layerAdapter.notifyDataSetChanged();
				act.isPristine = false;
			}
		} else {
			switch (code) {
			case 3:
			case 4:
				try {
					android.graphics.Bitmap bitmapResult, bitmapOriginal;
					// Code 3 passes flip mode 2 to flipBitmap, and code 4 passes mode 1.
					if (code != 4) {
						code = 2;
					} else
						code = 1;
					Drawable sourceDrawable = null;
					if (layerView instanceof ScaleImageView)
						sourceDrawable = ((ScaleImageView) layerView).getDrawable();
					else
						sourceDrawable = ((ImageView) layerView).getDrawable();

					// A null drawable or one that is not a BitmapDrawable throws here. The catch
					// below absorbs it and leaves the view unchanged, yet isPristine is still
					// cleared.
					bitmapOriginal = ((android.graphics.drawable.BitmapDrawable) sourceDrawable).getBitmap();
					bitmapResult = ViewUtils.flipBitmap(bitmapOriginal, code);
					if (bitmapOriginal != null) {
						if (layerView instanceof ScaleImageView)
							((ScaleImageView) layerView).setImageBitmap(bitmapResult);
						else
							((ImageView) layerView).setImageBitmap(bitmapResult);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				act.isPristine = false;
				break;
			case 5:
				Drawable sourceDrawable = null;
				if (layerView instanceof ScaleImageView)
					sourceDrawable = ((ScaleImageView) layerView).getDrawable();
				else
					sourceDrawable = ((ImageView) layerView).getDrawable();

				// Codes 3 and 4 have a catch, but this path does not, so a drawable that is not a
				// BitmapDrawable throws out of the method.
				android.graphics.Bitmap originalBitmap = ((android.graphics.drawable.BitmapDrawable) sourceDrawable).getBitmap();
				android.graphics.Bitmap rotatedBitmap = ViewUtils.rotate(originalBitmap);
				if (layerView instanceof ScaleImageView) {
					((ScaleImageView) layerView).setImageBitmap(rotatedBitmap);
					// A ScaleImageView switches to wrap content, and MultiTask(2) runs after that
					// layout change. rotateAngle cycles through 0 to 3.
					layerView.setLayoutParams(new FrameLayout.LayoutParams(
			        		FrameLayout.LayoutParams.WRAP_CONTENT,
			        		FrameLayout.LayoutParams.WRAP_CONTENT));
					layerView.post(new MultiTask(2, adapter));
					act.rotateAngle++;
					if (act.rotateAngle == 4)
						act.rotateAngle = 0;
				} else
					((ImageView) layerView).setImageBitmap(rotatedBitmap);
				break;
			// Codes other than 2 to 5 return before the adapter refresh below, so nothing is
			// redrawn.
			default:
				return;
			}
			act.layerAdapter.notifyDataSetChanged();
	  	} 
	}
}
