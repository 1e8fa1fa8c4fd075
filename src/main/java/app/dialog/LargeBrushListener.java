/*
 * Large-size button of the brush picker: passes the large_size integer resource to the PaintDialog
 * drawView's setPaintWidthDp, then closes the picker.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.next.womendayphotoframes.R;

public final class LargeBrushListener implements View.OnClickListener {
    public final BrushMenuListener owner;
    public final Dialog dialog;

    public LargeBrushListener(BrushMenuListener brushMenuListener, Dialog dialog) {
        this.owner = brushMenuListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Reaches the PaintDialog through the BrushMenuListener that built the picker.
        PaintDialog paintDialog = this.owner.owner;
        paintDialog.drawView.setPaintWidthDp(paintDialog.activity.getResources().getInteger(R.integer.large_size));
        this.dialog.dismiss();
    }
}
