package app.dialog;

import android.content.Context;
import android.widget.Button;

import com.next.womendayphotoframes.R;

import app.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public final class FontSizeSelectListener implements FontSizeDialog.SizeListener {

    public final TextEditDialog dialog;
    public final Button sizeButton;
    public final List sizes;

    public FontSizeSelectListener(TextEditDialog dialog, ArrayList sizes, Button sizeButton) {
        this.dialog = dialog;
        this.sizes = sizes;
        this.sizeButton = sizeButton;
    }

    /**
     * position indexes sizes, and each entry must parse as an int or parseInt throws. For
     * example, "24" gives size 24 and a label ending in ": 24".
     */
    public final void onSizeSelected(int position) {
        dialog.textSize = Integer.parseInt((String) sizes.get(position));
        Context context = dialog.activity;
        String label = context.getString(R.string.FontSize) + ": " + dialog.textSize;
        sizeButton.setText(label);
        // TextEditDialog reads this value back under KEY_TEXTSIZE, with 18 as the default.
        PrefsUtils.putInt(dialog.textSize, context, "KEY_TEXTSIZE");
        dialog.textInput.setTextSize(dialog.textSize);
    }

}
