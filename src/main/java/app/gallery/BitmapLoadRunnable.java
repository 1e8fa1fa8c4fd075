/*
 * Decodes a bitmap from a uri for the photo editor on whichever thread runs it, then posts the
 * result through the handler as a BackgroundRunnable with mode 1.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import app.dialog.BackgroundRunnable;
import util.ViewUtils;

public final class BitmapLoadRunnable implements Runnable {
    public final Handler handler;
    public final PhotoEditorActivity editor;
    public final Uri uri;

    @Override
    public void run() {
        PhotoEditorActivity editor = this.editor;

        // Decoding happens on this thread; the handler's thread, not this one, runs the follow-up
        // step that receives the bitmap.
        Bitmap bitmap = ViewUtils.loadBitmap(editor, this.uri);
        this.handler.post(new BackgroundRunnable(editor, 1, bitmap));
    }

    public BitmapLoadRunnable(PhotoEditorActivity editor, Uri uri, Handler handler) {
        this.editor = editor;
        this.uri = uri;
        this.handler = handler;
    }
}
