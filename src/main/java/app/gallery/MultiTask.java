package app.gallery;

import android.widget.GridView;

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
        // target's type must match mode: MultiChoiceActivity for 0, NE_GalleryActivity for 1,
        // PhotoEditorActivity.LayerAdapter otherwise.
        switch (this.mode) {
            case 0:
                MultiChoiceActivity activity = (MultiChoiceActivity) target;
                ArrayList<FrameItem> arrayList = activity.photos;
                activity.randomButton.setOnClickListener(new ActionClickListener4(activity, 1, arrayList));
                // The adapter is created once and reused on later loads.
                if (activity.adapter == null) {
                    activity.adapter = new GalleryAdapter(activity.getApplicationContext());
                }
                // This reverses the shared list in place, so the random button sees the new order
                // too. Running this mode twice on the same list restores ascending order.
                Collections.reverse(arrayList);
                activity.adapter.replaceItems(arrayList);
                // The column count comes from the ColumnPhoto preference and is 3 when unset.
                int c = PrefsHelper.getPrefs(activity.getBaseContext()).getInt("ColumnPhoto", 3);
                activity.gridView.setNumColumns(c);
                activity.animateGrid();
                activity.gridView.setAdapter(activity.adapter);
                // The album selector is built only on the first load.
                if (activity.popupMenu == null) {
                    activity.popupMenu = new AlbumSelector(activity, activity.folders, new BitmapResultListener(activity));
                }
                activity.showEmptyState();
                return;
            case 1:
                NE_GalleryActivity activity2 = (NE_GalleryActivity) target;
                if (activity2.gridView == null) {
                    activity2.gridView = (GridView) activity2.findViewById(R.id.lvItem_ItemActivity);
                }
                if (activity2.imageFiles != null && activity2.imageFiles.size() > 0) {
                    // The images are re-sorted with FileTimeComparator on every load, before the grid
                    // shows them.
                    Collections.sort(activity2.imageFiles, activity2.new FileTimeComparator());
                    // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE.
                    ViewUtils.setVisibility(activity2.gridView, 0);
                    // The adapter is created on the first load, and later loads only refresh it.
                    if (activity2.gridView.getAdapter() == null) {
                        activity2.adapter = activity2.new ImageAdapter(activity2);
                        activity2.gridView.setAdapter(activity2.adapter);
                    } else {
                        activity2.adapter.notifyDataSetChanged();
                    }
                    ViewUtils.setVisibility(activity2.emptyText, 8);
                } else {
                    ViewUtils.setVisibility(activity2.emptyText, 0);
                    // With no images, the grid is INVISIBLE and still keeps its space while the
                    // empty text shows.
                    ViewUtils.setVisibility(activity2.gridView, 4);
                }
                // The loading dialog is dismissed in both branches.
                DialogUtils.dismissDialog(activity2.loadingDialog);
                return;
            default:
                PhotoEditorActivity.LayerAdapter layerAdapter = (PhotoEditorActivity.LayerAdapter) target;
                int i = PhotoEditorActivity.LayerAdapter.DEFAULT_TYPE;
                ViewUtils.hideViews(layerAdapter.activity.mainPanel, layerAdapter.activity.panelFrame,
                    layerAdapter.activity.photoImage, layerAdapter.activity.layerItems,
                    layerAdapter.activity.overlayImage, layerAdapter.activity.borderImage);
                return;
        }
    }
}
