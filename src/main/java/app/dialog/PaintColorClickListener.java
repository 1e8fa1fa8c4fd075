package app.dialog;

import android.view.View;

/**
 * Opens a color picker seeded with the current paint color.
 */
public final class PaintColorClickListener implements View.OnClickListener {
    public final PaintDialog owner;

    public PaintColorClickListener(PaintDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A new picker is created on every click, starting from the colour currently set on
        // drawView.
        int paintColor = owner.drawView.getPaintColor();
        (new ColorPickerDialog(owner.activity, paintColor, new ColorChangeHandler(0, owner))).show();
    }
}
