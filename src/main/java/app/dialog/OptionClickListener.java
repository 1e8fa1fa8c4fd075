/*
 * Click handler with two actions. Action 0 opens a font-size picker for a CaptionDialog with a
 * fixed list of sizes, preselecting the dialog's current textSize. Any other action sets the brush
 * width of a BrushMenuListener's PaintDialog to the largex_size resource and dismisses the Dialog
 * passed as argument.
 */
package app.dialog;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.next.womendayphotoframes.R;

import java.util.ArrayList;

/**
 * argument is typed KeyEvent.Callback so it can hold either a Button (action 0) or a Dialog (any
 * other action).
 */
public final class OptionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ArrayList<String> fontSizes;
        FontSizeDialog sizeDialog;
        int selectedIndex;
        BrushMenuListener menuListener;
        Dialog dialog;
        CaptionDialog captionDialog;
        Button sizeButton;

        switch (action) {
            default: {
                menuListener = (BrushMenuListener) target;
                dialog = (Dialog) this.argument;
                PaintDialog paint = menuListener.owner;
                // The integer resource is passed as a dp value.
                paint.drawView.setPaintWidthDp(paint.activity.getResources().getInteger(R.integer.largex_size));
                dialog.dismiss();
                break;
            }
            case 0: {
                captionDialog = (CaptionDialog) target;
                sizeButton = (Button) this.argument;
                // Sizes are kept as strings. The list is rebuilt on every click, but only the
                // first click hands it to the FontSizeDialog and its FontSizePickListener.
                fontSizes = new ArrayList();
                fontSizes.add("12");
                fontSizes.add("14");
                fontSizes.add("16");
                fontSizes.add("18");
                fontSizes.add("20");
                fontSizes.add("25");
                fontSizes.add("30");
                fontSizes.add("45");
                fontSizes.add("60");
                fontSizes.add("72");
                fontSizes.add("85");
                fontSizes.add("100");
                // The size dialog is created once per CaptionDialog and then reused, so its list,
                // listener and sizeButton all come from that first click.
                if (captionDialog.sizeDialog == null) {
                    captionDialog.sizeDialog = new FontSizeDialog(captionDialog.activity, fontSizes, new FontSizePickListener(captionDialog, fontSizes, sizeButton));
                }
                sizeDialog = captionDialog.sizeDialog;
                // The size is matched by its string form. A text of 16 gives index 2, and any text
                // not in the list gives -1.
                selectedIndex = fontSizes.indexOf(String.valueOf(captionDialog.textSize));
                sizeDialog.selected = selectedIndex;
                captionDialog.sizeDialog.show();
            }
        }
    }

    public final Object target;
    public final KeyEvent.Callback argument;
    public final int action;

    public OptionClickListener(Object target, KeyEvent.Callback argument, int action) {
        super();
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

}
