package app.gallery;

import com.next.bean.MenuItem;
import com.next.main.NE_BlurActivity;

import app.dialog.ColorPickerDialog;

public final class ColorPickerCallback implements MenuItem.ItemLoadedListener {
    public final NE_BlurActivity activity;

    public ColorPickerCallback(NE_BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClicked(MenuItem item) {
        // Opens the picker preset to the current tintColor. The loaded item is not used.
        new ColorPickerDialog(this.activity, this.activity.tintColor, new BlurColorListener(this)).show();
    }
}
