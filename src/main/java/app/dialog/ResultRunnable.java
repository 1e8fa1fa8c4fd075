package app.dialog;

import android.net.Uri;

import catalog.EditorCatalog;
import com.next.bean.GridCell2;
import com.next.main.NE_GridActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import toast.ToastUtils;
import app.util.DialogUtils;
import util.ViewUtils;
import app.ads.AdHelper;
import app.gallery.ImageActionCallback;
import app.gallery.ShareCallback;

/**
 * Runs one of two handlers chosen by kind. 0 fills a FrameDialog2 grid, and any other value
 * finishes an NE_GridActivity save.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object data;

    public ResultRunnable(Object o, int i, Object data) {
        this.kind = i;
        this.payload = o;
        this.data = data;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object data = this.data;
        Object o = this.payload;
        switch (i) {
            case 0:
                FrameDialog2 frameDialog2 = (FrameDialog2) o;
                List list = (List) data;
                if (frameDialog2.photos == null) {
                    frameDialog2.photos = new ArrayList<>();
                }
                // The contents are replaced in place, so the same photos list object is kept.
                frameDialog2.photos.clear();
                frameDialog2.photos.addAll(list);
                if (frameDialog2.adapter == null) {
                    frameDialog2.adapter = frameDialog2.new FrameAdapter();
                }
                frameDialog2.gridView.setAdapter(frameDialog2.adapter);
                if (frameDialog2.adapter != null) {
                    frameDialog2.adapter.notifyDataSetChanged();
                }
                // The first visit to currentKey records position 0 and leaves the grid at its
                // default. Later visits restore the saved selection.
                if (!frameDialog2.scrollPositions.containsKey(frameDialog2.currentKey)) {
                    frameDialog2.scrollPositions.put(frameDialog2.currentKey, 0);
                    return;
                } else {
                    frameDialog2.gridView.setSelection(frameDialog2.scrollPositions.get(frameDialog2.currentKey));
                    return;
                }
            default:
                NE_GridActivity ne_gridActivity = (NE_GridActivity) o;
                Uri uri = (Uri) data;
                // Every cell view is reset with ViewUtils.update(..., 0) before the progress
                // dialog closes.
                Iterator it = ne_gridActivity.currentFrame.cells.iterator();
                while (it.hasNext()) {
                    GridCell2 cell = (GridCell2) it.next();
                    ViewUtils.update(cell.getActionButton(), 0);
                    ViewUtils.update(cell.shapePicker, 0);
                }
                DialogUtils.dismiss(ne_gridActivity.progressDialog);
                // A non-null uri means the save succeeded. licenseChecker is tried first, then the
                // ad dialog, and otherwise the uri goes to EditorCatalog.openResult.
                if (uri != null) {
                    ne_gridActivity.setCaptionHidden(true);
                    if (ne_gridActivity.licenseChecker != null && ne_gridActivity.licenseChecker.isReady()) {
                        ne_gridActivity.licenseChecker.show(new ShareCallback(ne_gridActivity, uri));
                        return;
                    } else if (AdHelper.catalog != null) {
                        new AdDialog(ne_gridActivity, new ImageActionCallback(ne_gridActivity, uri)).show();
                        return;
                    } else {
                        EditorCatalog.openResult(ne_gridActivity, uri);
                        return;
                    }
                }
                // A null uri means failure. The caption is shown again, and one of two messages is
                // picked at random for the toast.
                ne_gridActivity.setCaptionHidden(false);
                Random random = new Random();
                String text;
                if (random.nextInt(2) == 0) {
                    text = "Save fail! Please check space storage for saving photo.";
                } else {
                    text = "Save fail! Not enough space storage.";
                }
                ToastUtils.show(ne_gridActivity.getBaseContext(), text);
                return;
        }
    }
}
