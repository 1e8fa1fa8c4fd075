/*
 * Runs one of three UI steps on the target it is given, and mode picks both the step and the
 * target's type. Mode 0 takes a MultiChoiceActivity whose photos and folders MediaQueryTask has
 * filled. Mode 1 takes an NE_GalleryActivity with its imageFiles loaded. Any other mode takes a
 * PhotoEditorActivity.LayerAdapter and rearranges its activity's panels and layers through
 * ViewUtils.arrangeViews. A target of the wrong type throws ClassCastException.
 */
package app.gallery;

import android.view.View;

import com.next.bean.FrameItem;
import com.next.main.NE_GalleryActivity;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.Collections;

import app.album.AlbumSelector;
import app.dialog.ActionClickListener4;
import app.prefs.PrefsHelper;
import app.util.DialogUtils;
import util.ViewUtils;

/**
 * Mode 0 fills the multi-choice gallery, mode 1 fills NE_GalleryActivity,
 * any other mode hides the photo editor's panels.
 */
public final class MultiTask implements Runnable {

    public final int mode;

    public final Object target;

    public MultiTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MultiChoiceActivity activity = (MultiChoiceActivity) target;
                ArrayList<FrameItem> photos = activity.photos;
                // The random button gets the same list object, so it also sees the reversal below.
                activity.randomButton.setOnClickListener(new ActionClickListener4(activity, 1, photos));
                if (activity.adapter == null) {
                    // Created once with the application context and reused on later runs.
                    activity.adapter = new GalleryAdapter(activity.getApplicationContext());
                }
                // Reverses in place, so activity.photos itself ends up with the highest id first.
                // Positions from the grid's listeners then index the same order as the adapter.
                Collections.reverse(photos);
                activity.adapter.replaceItems(photos);
                // The column count comes from the saved ColumnPhoto preference, or 3 when it is
                // unset.
                int columns = PrefsHelper.getPrefs(activity.getBaseContext()).getInt("ColumnPhoto", 3);
                activity.gridView.setNumColumns(columns);
                activity.animateGrid();
                activity.gridView.setAdapter(activity.adapter);
                // The album selector is built only once, over the folders list.
                if (activity.popupMenu == null) {
                    activity.popupMenu = new AlbumSelector(activity, activity.folders, new BitmapResultListener(activity));
                }
                activity.showEmptyState();
                return;
            case 1:
                NE_GalleryActivity galleryActivity = (NE_GalleryActivity) target;
                if (galleryActivity.gridView == null) {
                    galleryActivity.gridView = galleryActivity.findViewById(R.id.lvItem_ItemActivity);
                }
                // A null list and an empty list both take the empty branch.
                if (galleryActivity.imageFiles != null && galleryActivity.imageFiles.size() > 0) {
                    // The images are re-sorted with FileTimeComparator on every load, before the grid
                    // shows them.
                    Collections.sort(galleryActivity.imageFiles, galleryActivity.new FileTimeComparator());
                    ViewUtils.setVisibility(galleryActivity.gridView, View.VISIBLE);
                    // The first load creates and attaches the adapter; later loads only notify it
                    // that the data was re-sorted.
                    if (galleryActivity.gridView.getAdapter() == null) {
                        galleryActivity.adapter = galleryActivity.new ImageAdapter(galleryActivity);
                        galleryActivity.gridView.setAdapter(galleryActivity.adapter);
                    } else {
                        galleryActivity.adapter.notifyDataSetChanged();
                    }
                    ViewUtils.setVisibility(galleryActivity.emptyText, View.GONE);
                } else {
                    ViewUtils.setVisibility(galleryActivity.emptyText, View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the grid's space in the layout.
                    ViewUtils.setVisibility(galleryActivity.gridView, View.INVISIBLE);
                }
                // The loading dialog is dismissed on both the filled path and the empty path.
                DialogUtils.dismiss(galleryActivity.loadingDialog);
                return;
            default:
                PhotoEditorActivity.LayerAdapter layerAdapter = (PhotoEditorActivity.LayerAdapter) target;
                ViewUtils.arrangeViews(layerAdapter.activity.mainPanel, layerAdapter.activity.panelFrame,
                    layerAdapter.activity.photoImage, layerAdapter.activity.layerItems,
                    layerAdapter.activity.overlayImage, layerAdapter.activity.borderImage);
                return;
        }
    }
}
