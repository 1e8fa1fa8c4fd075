/*
 * Runnable that finishes one of two jobs, chosen by kind, using two untyped objects. Kind 0 takes
 * a FrameDialog2 and a List: it swaps the dialog's photo list, attaches the adapter and restores
 * the scroll position remembered for currentKey. Any other kind takes an NE_GridActivity and a
 * save-result Uri. It shows the cell controls again and closes the loading dialog, then either
 * continues to an ad or result screen or shows a save-failure toast.
 */
package app.dialog;

import android.net.Uri;
import android.view.View;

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

public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object data;

    /**
     * Argument order is payload, kind, data, which differs from the field order.
     */
    public ResultRunnable(Object payload, int kind, Object data) {
        this.kind = kind;
        this.payload = payload;
        this.data = data;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object data = this.data;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                // The casts assume the kind-0 pairing; a mismatch throws ClassCastException.
                FrameDialog2 frameDialog2 = (FrameDialog2) payload;
                List list = (List) data;
                if (frameDialog2.photos == null) {
                    frameDialog2.photos = new ArrayList<>();
                }
                // The list is cleared and refilled in place, so the adapter keeps reading the same
                // list object.
                frameDialog2.photos.clear();
                frameDialog2.photos.addAll(list);
                if (frameDialog2.adapter == null) {
                    frameDialog2.adapter = frameDialog2.new FrameAdapter();
                }
                frameDialog2.gridView.setAdapter(frameDialog2.adapter);
                if (frameDialog2.adapter != null) {
                    frameDialog2.adapter.notifyDataSetChanged();
                }
                // The first visit to a key records position 0. Later visits jump to the stored
                // index, so a stored 12 selects item 12.
                if (!frameDialog2.scrollPositions.containsKey(frameDialog2.currentKey)) {
                    frameDialog2.scrollPositions.put(frameDialog2.currentKey, 0);
                    return;
                } else {
                    frameDialog2.gridView.setSelection(frameDialog2.scrollPositions.get(frameDialog2.currentKey));
                    return;
                }
            default:
                // The casts assume an activity and a Uri, which may be null.
                NE_GridActivity activity = (NE_GridActivity) payload;
                Uri uri = (Uri) data;
                // The edit button and shape picker of every cell show again before the progress dialog
                // closes.
                Iterator it = activity.currentFrame.cells.iterator();
                while (it.hasNext()) {
                    GridCell2 cell = (GridCell2) it.next();
                    ViewUtils.setVisibility(cell.getActionButton(), View.VISIBLE);
                    ViewUtils.setVisibility(cell.shapePicker, View.VISIBLE);
                }
                DialogUtils.dismiss(activity.loadingDialog);
                // A non-null uri means the save succeeded. interstitialAd is tried first, then the
                // ad dialog, and otherwise the uri goes to EditorCatalog.openResult.
                if (uri != null) {
                    activity.setSaved(true);
                    if (activity.interstitialAd != null && activity.interstitialAd.isReady()) {
                        activity.interstitialAd.show(new ShareCallback(activity, uri));
                        return;
                    } else if (AdHelper.catalog != null) {
                        new AdDialog(activity, new ImageActionCallback(activity, uri)).show();
                        return;
                    } else {
                        EditorCatalog.openResult(activity, uri);
                        return;
                    }
                }
                // A null uri marks the save as failed.
                activity.setSaved(false);
                // One of two failure messages is picked at random; nextInt(2) returns 0 or 1 with
                // equal odds.
                Random random = new Random();
                String text;
                if (random.nextInt(2) == 0) {
                    text = "Save fail! Please check space storage for saving photo.";
                } else {
                    text = "Save fail! Not enough space storage.";
                }
                ToastUtils.show(activity.getBaseContext(), text);
                return;
        }
    }
}
