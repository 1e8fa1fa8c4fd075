package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.TextView;

import catalog.EditorCatalog;

import app.ads.InterstitialAd;
import app.gallery.PhotoEditorActivity;
import app.util.PrefsUtils;

/**
 * One object serves two callbacks through untyped fields. Colour picks need a BorderDialog and a
 * TextView, and ad close needs a PhotoEditorActivity and a Uri. A wrong pairing throws ClassCastException.
 */
public final class ColorPickListener implements ColorPickerDialog.ColorCallback, InterstitialAd.AdCloseCallback {

    public final Object owner;
    public final Object colorView;

    public ColorPickListener(Object owner, Object colorView) {
        this.owner = owner;
        this.colorView = colorView;
    }

    @Override
    public final void onColorSelected(int color) {
        BorderDialog dialog = (BorderDialog) owner;
        TextView label = (TextView) colorView;

        dialog.borderColor = color;
        PrefsUtils.putInt(color, dialog.activity, "KEY_BORDERPic_COLOR");

        label.setBackgroundColor(dialog.borderColor);

        // Adds borderSize on each side, e.g. a 100x80 bitmap with borderSize 10 becomes 120x100.
        int newWidth = dialog.sourceBitmap.getWidth() + dialog.borderSize * 2;
        int newHeight = dialog.sourceBitmap.getHeight() + dialog.borderSize * 2;
        Bitmap borderedBitmap = Bitmap.createBitmap(newWidth, newHeight, dialog.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(borderedBitmap);

        // Fill with the border colour first, then draw the source offset by borderSize, so the
        // colour shows only as the frame.
        canvas.drawColor(dialog.borderColor);
        canvas.drawBitmap(dialog.sourceBitmap, dialog.borderSize, dialog.borderSize, null);

        dialog.previewView.setImageBitmap(borderedBitmap);
    }

    @Override
    public final void onAdClosed() {
        Uri uri = (Uri) colorView;
        EditorCatalog.openResult((PhotoEditorActivity) owner, uri);
    }
}
