/*
 * Receives a bitmap from the text edit dialog. It adds the bitmap as a layer on the editor
 * activity, then dismisses the sticker picker dialog that led to it.
 */
package app.gallery;

import android.app.Dialog;
import android.graphics.Bitmap;

import app.dialog.StickerPickerDialog;
import app.dialog.TextEditDialog;
import app.util.DialogUtils;

public final class DialogDismissCallback implements TextEditDialog.SaveCallback {
    public final Dialog dialog;
    public final PhotoEditorListener owner;

    @Override
    public final void onResult(Bitmap bitmap) {
        // The layer is added before the picker is closed.
        owner.activity.addBitmapLayer(bitmap);
        DialogUtils.dismiss(dialog);
    }

    /**
     * The picker is kept only as a Dialog, since dismissing it is all this class does with it.
     */
    public DialogDismissCallback(PhotoEditorListener photoEditorListener, StickerPickerDialog stickerPickerDialog) {
        this.owner = photoEditorListener;
        this.dialog = stickerPickerDialog;
    }
}
