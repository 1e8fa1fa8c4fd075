/*
 * Sends colour changes from the picker view to the "new colour" panel of the ColorPickerDialog
 * passed in as owner.
 */
package app.dialog;

import com.next.view.CPColorView;

public final class ColorChangeListener implements CPColorView.OnColorChangedListener, FrameDialog2.FrameSelectListener {
    public final Object owner;

    public ColorChangeListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        ((ColorPickerDialog) this.owner).newColorPanel.setColor(color);
    }
}
