/*
 * Opens a brush-size picker when the paint menu item is clicked. Each size button gets a listener
 * holding both this listener and the picker, so it can reach the PaintDialog's drawView and then
 * close the picker.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageButton;

import com.next.bean.MenuItem;
import com.next.womendayphotoframes.R;

public final class BrushMenuListener implements MenuItem.ItemLoadedListener {
    public final PaintDialog owner;

    public BrushMenuListener(PaintDialog paintDialog) {
        this.owner = paintDialog;
    }

    @Override
    public final void onItemClicked(MenuItem menuItem) {
        PaintDialog paintDialog = this.owner;
        // A fresh picker Dialog is built on every click; its title joins the Brush and Size
        // strings with a space and a trailing colon.
        Dialog dialog = new Dialog(paintDialog.activity);
        Context context = paintDialog.activity;
        dialog.setTitle(context.getString(R.string.Brush) + " " + context.getString(R.string.Size) + ":");
        dialog.setContentView(R.layout.dialogne_paintbrush);
        ((ImageButton) dialog.findViewById(R.id.small_brush)).setOnClickListener(new ToolClickListener(this, 0, dialog));
        ((ImageButton) dialog.findViewById(R.id.medium_brush)).setOnClickListener(new DialogClickListener2(this, 2, dialog));
        ((ImageButton) dialog.findViewById(R.id.large_brush)).setOnClickListener(new LargeBrushListener(this, dialog));
        ((ImageButton) dialog.findViewById(R.id.largex_brush)).setOnClickListener(new OptionClickListener(this, dialog, 1));
        dialog.show();
    }
}
