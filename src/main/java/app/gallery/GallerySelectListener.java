/*
 * Keeps the gallery's selectedFiles in step with one image's checkbox and relabels the delete
 * button with the selection count.
 */
package app.gallery;

import android.widget.CompoundButton;

import com.next.main.NE_GalleryActivity;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

public final class GallerySelectListener implements CompoundButton.OnCheckedChangeListener {
    public final NE_GalleryActivity.ImageAdapter owner;
    public final String fileName;
    public GallerySelectListener(NE_GalleryActivity.ImageAdapter adapter, String fileName) { this.owner = adapter; this.fileName = fileName; }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        NE_GalleryActivity galleryActivity = this.owner.galleryActivity;
        ArrayList<String> sel = galleryActivity.selectedFiles;
        if (isChecked) {
            // The contains check keeps each name once, so a repeated check event does not count
            // twice.
            if (!sel.contains(this.fileName)) {
                sel.add(this.fileName);
            }
        } else {
            sel.remove(this.fileName);
        }
        // Example: three selected files give the Delete string, a newline, then (3).
        String label = galleryActivity.getString(R.string.Delete) + "\n(" + sel.size() + ")";
        galleryActivity.deleteButton.setText(label);
    }
}
