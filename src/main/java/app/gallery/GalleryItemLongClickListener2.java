/*
 * Long-press handler for a gallery item. Each long press flips the gallery activity's select mode,
 * updating removeToggle and the delete button's visibility together. It adds this item's path to
 * the selection if it is not already there, refreshes the adapter so the items redraw, and
 * relabels the delete button with the selection count.
 */
package app.gallery;

import android.view.View;
import android.widget.BaseAdapter;

import com.next.main.NE_GalleryActivity;
import com.next.womendayphotoframes.R;

import util.ViewUtils;

public final class GalleryItemLongClickListener2 implements View.OnLongClickListener {
    public final NE_GalleryActivity.ImageAdapter owner;
    public final String path;

    @Override
    public final boolean onLongClick(View view) {
        NE_GalleryActivity galleryActivity = owner.galleryActivity;
        // Entering select mode stops any running animation on the delete button before showing it.
        if (!galleryActivity.selectMode) {
            galleryActivity.removeToggle.setChecked(true);
            galleryActivity.deleteButton.clearAnimation();
            ViewUtils.setVisibility(galleryActivity.deleteButton, View.VISIBLE);
            galleryActivity.selectMode = true;
        } else {
            galleryActivity.removeToggle.setChecked(false);
            galleryActivity.selectMode = false;
            ViewUtils.setVisibility(galleryActivity.deleteButton, View.GONE);
        }
        // The path is added in both branches, even when leaving select mode, and the selection is
        // never cleared here. The contains check keeps a path from being counted twice.
        if (!galleryActivity.selectedFiles.contains(path)) {
            galleryActivity.selectedFiles.add(path);
        }
        BaseAdapter baseAdapter = galleryActivity.adapter;
        // The adapter may be null, in which case no refresh happens.
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        // The label is the Delete string, a newline and the count in parentheses. For example,
        // three selected files put "(3)" on the second line.
        galleryActivity.deleteButton.setText(galleryActivity.getString(R.string.Delete) + "\n(" + galleryActivity.selectedFiles.size() + ")");
        // Returning true consumes the long press, so its release opens no viewer.
        return true;
    }

    public GalleryItemLongClickListener2(NE_GalleryActivity.ImageAdapter imageAdapter, String path) {
        this.owner = imageAdapter;
        this.path = path;
    }
}
