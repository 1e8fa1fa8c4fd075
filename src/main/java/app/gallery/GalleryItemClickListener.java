/*
 * Opens NE_Gallery2Activity when a gallery item is tapped. It passes the gallery's full imageFiles
 * list, the picture folder path and the tapped position as the index.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.next.main.NE_Gallery2Activity;
import com.next.main.NE_GalleryActivity;

import config.AppSettings;

public final class GalleryItemClickListener implements View.OnClickListener {
    public final NE_GalleryActivity.ImageAdapter owner;
    /**
     * Fixed when the listener is built, so each item view needs its own instance.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        NE_GalleryActivity galleryActivity = owner.galleryActivity;
        Intent intent = new Intent(galleryActivity, NE_Gallery2Activity.class);
        // The extras use literal string keys, and the receiving activity has to read them by
        // exactly these names.
        intent.putStringArrayListExtra("listItem", galleryActivity.imageFiles);
        intent.putExtra("KEY_PATCH_PICTURE", AppSettings.getFolderPath(galleryActivity.getBaseContext()));
        intent.putExtra("index", position);
        galleryActivity.startActivity(intent);
    }

    public GalleryItemClickListener(NE_GalleryActivity.ImageAdapter imageAdapter, int position) {
        this.owner = imageAdapter;
        this.position = position;
    }
}
