package app.gallery;

import android.net.Uri;

import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

/**
 * Sets up the chosen image as a layer of NE_BlurActivity.
 */
public final class BlurSelectTask implements Runnable {

    public final BlurThumbnailTarget holder;

    public final GridCell2 item;

    public final Uri uri;

    public BlurSelectTask(BlurThumbnailTarget holder, GridCell2 item, Uri uri) {
        this.holder = holder;
        this.item = item;
        this.uri = uri;
    }

    @Override
    public final void run() {
        NE_BlurActivity activity = holder.activity;
        // The layer is set up before slot 1 of photoList is set. photoList must already hold at
        // least two entries, or set throws.
        NE_BlurActivity.applyItemLayout(activity, item, true);
        activity.photoList.set(1, uri);
        activity.hideProgress();
        activity.setSaved(false);
    }
}
