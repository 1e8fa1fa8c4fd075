/*
 * Adds the bitmap a text edit dialog saves as a new layer on the blur activity, then dismisses the
 * sticker picker dialog it was given.
 */
package app.gallery;

import android.app.Dialog;
import android.graphics.Bitmap;

import app.dialog.StickerPickerDialog;
import app.dialog.TextEditDialog;

public final class DialogBitmapCallback implements TextEditDialog.SaveCallback {
    public final BlurPhotoLoader owner;
    public final Dialog dialog;
    public DialogBitmapCallback(BlurPhotoLoader loader, StickerPickerDialog dialog) { this.owner = loader; this.dialog = dialog; }

    @Override
    public final void onResult(Bitmap bp) {
        this.owner.activity.addBitmapLayer(bp);
        this.dialog.dismiss();
    }
}
