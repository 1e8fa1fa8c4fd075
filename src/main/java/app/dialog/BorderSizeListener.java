/*
 * A seek bar listener for BorderDialog. It acts only when the user lets go of the thumb: it stores
 * the new border size in the dialog and in preferences, then redraws the preview. Dragging itself
 * does not change the preview.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.SeekBar;

import app.util.PrefsUtils;

public final class BorderSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderDialog dialog;

    public BorderSizeListener(BorderDialog borderDialog) {
        this.dialog = borderDialog;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        BorderDialog borderDialog = this.dialog;
        // The progress value is used directly as the border width in pixels. At 0 the preview is
        // the same size as the source, with no frame.
        borderDialog.borderSize = seekBar.getProgress();
        // The size is saved under the same key BorderDialog reads in onCreate, so the next opening
        // starts at it.
        PrefsUtils.putInt(borderDialog.borderSize, borderDialog.activity, "KEY_BORDERPic_SIZE");
        // The preview is rebuilt from the unmodified source each time, so borders never pile up.
        // For example, 400x300 at size 40 gives 480x380.
        Bitmap bordered = Bitmap.createBitmap((borderDialog.borderSize * 2) + borderDialog.sourceBitmap.getWidth(), (borderDialog.borderSize * 2) + borderDialog.sourceBitmap.getHeight(), borderDialog.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(bordered);
        canvas.drawColor(borderDialog.borderColor);
        canvas.drawBitmap(borderDialog.sourceBitmap, borderDialog.borderSize, borderDialog.borderSize, null);
        this.dialog.previewView.setImageBitmap(bordered);
    }
}
