/*
 * Handles a click by kind. Kind 0 reports rejection on a confirm dialog, and kind 1 saves the
 * paint dialog's drawing as a bitmap for its listener. Kinds 2 and 3 only dismiss the rate or
 * sticker picker dialog, and any other kind opens the rate page from the result activity.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.next.main.NE_ResuitActivity;

import app.ads.AdHelper;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ConfirmDialog2.notifyRejected((ConfirmDialog2) target);
                break;
            }
            case 1: {
                PaintDialog dialog = (PaintDialog) target;
                Bitmap result = null;
                // The cache is enabled before reading, then destroyed and disabled afterwards, so
                // each save reads the current drawing and no cache is kept between saves.
                dialog.drawView.setDrawingCacheEnabled(true);
                if (dialog.listener != null) {
                    // The bitmap is built only when a listener exists; otherwise the dialog just
                    // closes.
                    result = Bitmap.createBitmap(dialog.drawView.getDrawingCache());
                    dialog.listener.onSave(result);
                }
                dialog.drawView.destroyDrawingCache();
                dialog.drawView.setDrawingCacheEnabled(false);
                dialog.dismiss();
                break;
            }

            case 2: {
                RateDialog dialog = (RateDialog) target;
                dialog.dismiss();
                break;
            }

            case 3: {
                StickerPickerDialog dialog = (StickerPickerDialog) target;
                dialog.dismiss();
                break;
            }

            default: {
                NE_ResuitActivity activity = (NE_ResuitActivity) target;
                AdHelper.openRatePage(activity);
                break;
            }
        }
    }
}
