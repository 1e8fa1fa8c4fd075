package app.gallery;

import android.widget.SeekBar;

import com.next.bean.MenuItem;
import com.next.main.NE_BlurActivity;
import com.next.womendayphotoframes.R;

/**
 * When a blur menu item has loaded, switches the layer panel to its second page and binds seekBar2
 * to the current borderMargin.
 */
public final class BlurSetupListener implements MenuItem.ItemLoadedListener {
    public final NE_BlurActivity activity;


    @Override
    public final void onItemClicked(MenuItem menuItem) {
        // Animations are set before setDisplayedChild so the switch is animated.
        activity.menuFlipper.viewAnimator.setInAnimation(activity.menuFlipper.inAnimation);
        activity.menuFlipper.viewAnimator.setOutAnimation(activity.menuFlipper.outAnimation);
        activity.menuFlipper.viewAnimator.setDisplayedChild(1);

        ((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(activity.borderMargin);
        ((SeekBar) activity.findViewById(R.id.seekBar2)).setOnSeekBarChangeListener(new BorderSizeSeekListener(BlurSetupListener.this));


    }

    public BlurSetupListener(NE_BlurActivity mainActivity) {
        activity = mainActivity;
    }
}
