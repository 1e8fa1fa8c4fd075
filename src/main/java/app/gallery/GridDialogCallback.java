/*
 * Opens the colour picker when its menu item is clicked, starting from the grid's current
 * backgroundColor. The picked colour goes to GridBackgroundColorListener, which reaches the
 * activity through this callback's activity field.
 */
package app.gallery;

import com.next.bean.MenuItem;
import com.next.main.NE_GridActivity;

import app.dialog.ColorPickerDialog;

/**
 * Item-loaded callback for the grid background color picker dialog.
 * Shows ColorPickerDialog with GridBackgroundColorListener.
 */
public final class GridDialogCallback implements MenuItem.ItemLoadedListener {

    public final NE_GridActivity activity;

    public GridDialogCallback(NE_GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClicked(MenuItem item) {
        new ColorPickerDialog(
                activity,
                activity.backgroundColor,
                new GridBackgroundColorListener(this)
        ).show();
    }
}
