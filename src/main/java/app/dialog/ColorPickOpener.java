/*
 * Menu-item listener that opens a ColorPickerDialog seeded with the PaintDialog's current paint
 * colour. The chosen colour comes back through an ActionRouter that holds this opener.
 */
package app.dialog;

import com.next.bean.MenuItem;

public final class ColorPickOpener implements MenuItem.ItemLoadedListener {

    @Override
    public final void onItemClicked(MenuItem menuItem) {
        PaintDialog paint;
        paint = this.target;
        new ColorPickerDialog(paint.activity, paint.drawView.getPaintColor(), new ActionRouter(this)).show();
    }

    public final PaintDialog target;

    public ColorPickOpener(PaintDialog target) {
        super();
        this.target = target;
    }
}
