/*
 * Applies a size chosen in FontSizeDialog to the CaptionDialog. The size string at the chosen
 * index becomes textSize, the size button's label, the KEY_CAPTION_SIZE preference that
 * CaptionDialog.onCreate reads back, and the field's text size.
 */
package app.dialog;

import android.widget.Button;

import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsUtils;

public final class FontSizePickListener implements FontSizeDialog.SizeListener {
    public final CaptionDialog dialog;
    public final List<String> sizes;
    public final Button sizeButton;

    public FontSizePickListener(CaptionDialog dialog, ArrayList<String> arrayList, Button button) {
        this.dialog = dialog;
        this.sizes = arrayList;
        this.sizeButton = button;
    }

    @Override
    public final void onSizeSelected(int position) {
        // Entries of sizes must be integer strings and position a valid index. A non-numeric
        // entry throws NumberFormatException.
        dialog.textSize = Integer.parseInt(sizes.get(position));
        // Uses the same label format as CaptionDialog.onCreate. For example, a "24" entry gives
        // the FontSize string followed by ": 24".
        String fontSizeText = dialog.activity.getString(R.string.FontSize) + ": " + dialog.textSize;
        sizeButton.setText(fontSizeText);
        PrefsUtils.putInt(dialog.textSize, dialog.activity, "KEY_CAPTION_SIZE");
        dialog.textField.setTextSize(dialog.textSize);
    }
}
