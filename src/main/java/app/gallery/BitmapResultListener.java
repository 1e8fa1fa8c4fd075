/*
 * Routes two callbacks to activity actions. A ready bitmap becomes a new layer in the photo
 * editor, and a chosen album runs a folder selection on the multi-choice activity. Each callback
 * casts the stored activity, so it needs the matching activity type.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Bitmap;

import com.next.bean.Album;

import app.album.AlbumSelector;
import app.dialog.BorderDialog;

public final class BitmapResultListener implements AlbumSelector.BitmapCallback, BorderDialog.BorderCallback {

    public final Activity activity;

    public BitmapResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {

        ((PhotoEditorActivity) this.activity).addBitmapLayer(bitmap);
    }

    @Override
    public final void onAlbumSelected(int position, Album album) {
        // Runs the folder selection straight away on the calling thread rather than posting it.
        new FolderSelectRunnable((MultiChoiceActivity) this.activity, position, album).run();
    }
}
