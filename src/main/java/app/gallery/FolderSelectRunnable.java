/*
 * Filters the gallery grid to one album. Position 0 shows every loaded photo, and any other
 * position keeps only photos whose bucket id equals the album's. In both cases the adapter is
 * created on first use and the random button is rebound to the list being shown. Afterwards the
 * label, category text, empty state, scroll position and popup are refreshed.
 */
package app.gallery;

import com.next.bean.Album;
import com.next.bean.FrameItem;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

import app.dialog.ActionClickListener4;

public final class FolderSelectRunnable implements Runnable {
    public final int position;
    public final Album folder;
    public final MultiChoiceActivity activity;

    public FolderSelectRunnable(MultiChoiceActivity activity, int position, Album folder) {
        this.activity = activity;
        this.position = position;
        this.folder = folder;
    }

    @Override
    public final void run() {
        MultiChoiceActivity activity = this.activity;
        ArrayList<FrameItem> photos = activity.photos;
        int position = this.position;
        final Album folder = this.folder;
        // Position 0 counts as the all-photos entry whatever the album's bucket id is.
        if (position == 0) {
            if (activity.adapter == null) {
                GalleryAdapter galleryAdapter = new GalleryAdapter(activity.getApplicationContext());
                activity.adapter = galleryAdapter;
                activity.gridView.setAdapter(galleryAdapter);
            }
            activity.adapter.replaceItems(photos);
            activity.randomButton.setOnClickListener(new ActionClickListener4(activity, 1, photos));
            activity.categoryButton.setText(R.string.folder_all);
        } else {
            if (activity.adapter == null) {
                GalleryAdapter galleryAdapter = new GalleryAdapter(activity.getApplicationContext());
                activity.adapter = galleryAdapter;
                activity.gridView.setAdapter(galleryAdapter);
            }
            ArrayList<FrameItem> folderPhotos = new ArrayList<>();
            String bucketId = folder.bucketId;
            for (FrameItem frameItem : photos) {
                // Calls equals on each photo's bucketId, so a photo with a null bucket id throws
                // here.
                if (frameItem.bucketId.equals(bucketId)) {
                    folderPhotos.add(frameItem);
                }
            }
            activity.adapter.replaceItems(folderPhotos);
            activity.randomButton.setOnClickListener(new ActionClickListener4(activity, 1, folderPhotos));
        }
        // These refresh steps run only after the adapter has been given the new list.
        activity.updateNextLabel();
        activity.categoryButton.setText(folder.name);
        activity.showEmptyState();
        activity.gridView.smoothScrollToPosition(0);
        // The popup closes last, after the grid has been updated.
        activity.popupMenu.popupWindow.dismiss();
    }
}
