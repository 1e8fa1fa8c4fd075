/*
 * Receives a finished bitmap, adds it as a layer on the grid activity reached through target, then
 * dismisses the dialog that produced it.
 */
package app.gallery;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import app.dialog.FrameDialog;
import app.dialog.TextEditDialog;

public final class DialogBitmapCallback2 implements FrameDialog.FrameSelectionListener, TextEditDialog.SaveCallback {

    public final Object target;
    public final KeyEvent.Callback dialog;

    public DialogBitmapCallback2(Object target, KeyEvent.Callback dialog) {
        this.target = target;
        this.dialog = dialog;
	}

	@Override
	public void onResult(Bitmap bitmap) {
		// target must be a GridPhotoListener and dialog a Dialog; the casts otherwise throw
		// ClassCastException before any layer is added.
		Dialog d = (Dialog) dialog;
		((GridPhotoListener)target).gridActivity.addLayerBitmap(bitmap);
		d.dismiss();
	}

}
