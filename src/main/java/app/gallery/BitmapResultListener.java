package app.gallery;

import android.app.Activity;
import android.graphics.Bitmap;

import app.album.AlbumSelector;
import app.dialog.BorderDialog;

public final class BitmapResultListener implements AlbumSelector.BitmapCallback, BorderDialog.BorderCallback {

    public final Activity activity;

    public BitmapResultListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Assumes the activity is a PhotoEditorActivity; any other activity throws ClassCastException
     * here.
     */
    @Override
    public final void onBitmapReady(Bitmap bitmap) {

        ((PhotoEditorActivity) this.activity).addBitmapLayer(bitmap);
    }
}
