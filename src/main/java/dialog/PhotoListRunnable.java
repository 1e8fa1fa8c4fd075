/*
 * Pushes a photo list into FrameDialog2's grid and restores the scroll position saved for the
 * dialog's current key.
 */
package dialog;

import com.next.bean.NE_Photo;

import java.util.List;

import app.dialog.FrameDialog2;

/**
 * Kind 0: shows a new photo list in FrameDialog2 and returns to the row last seen for its key.
 */
public final class PhotoListRunnable implements Runnable {
    public final FrameDialog2 dialog;
    public final int kind;
    public final List<NE_Photo> photos;

    public PhotoListRunnable(FrameDialog2 dialog, int kind, List<NE_Photo> photos) {
        this.dialog = dialog;
        this.kind = kind;
        this.photos = photos;
    }

    @Override
    public void run() {
        dialog.photos = photos;
        // The adapter is created and bound only for the first list. Later lists reuse it and only
        // notify it, because the adapter reads dialog.photos.
        if (dialog.adapter == null) {
            dialog.adapter = dialog.new FrameAdapter();
            dialog.gridView.setAdapter(dialog.adapter);
        } else {
            dialog.adapter.notifyDataSetChanged();
        }
        // A key with no saved position leaves the grid where it is.
        Integer position = dialog.scrollPositions.get(dialog.currentKey);
        if (position != null) {
            dialog.gridView.setSelection(position);
        }
    }
}
