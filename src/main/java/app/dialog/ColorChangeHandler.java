/*
 * Receives a chosen color or an ad-done event and acts on target according to kind. Kind 0 paints
 * with the color in a PaintDialog and tints its color button, and any other kind sets a
 * TextEditDialog's text color. onDone ignores kind and always casts target to NE_MainActivity, so
 * each instance fits only one of these roles.
 */
package app.dialog;

import com.next.main.NE_MainActivity;

import app.ads.AdHelper;

public final class ColorChangeHandler
        implements ColorPickerDialog.ColorCallback, AdHelper.Listener {

    public final int kind;
    public final Object target;

    public ColorChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDone() {
        NE_MainActivity activity = (NE_MainActivity) target;
        activity.loadBannerAd();
    }

    @Override
    public void onColorSelected(int color) {
        switch (kind) {
            case 0: { // PaintDialog
                PaintDialog dlg = (PaintDialog) target;
                dlg.drawView.setPaintColor(color);
                dlg.colorButton.setButtonColor(color);
                break;
            }
            default: {
                TextEditDialog dlg = (TextEditDialog) target;
                // 0 is fully transparent in ARGB, so picking it keeps the current text color
                // instead of hiding the text.
                if (color != 0) {
                    dlg.textInput.setTextColor(color);
                }
                break;
            }
        }
    }
}
