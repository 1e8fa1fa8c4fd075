/*
 * When a menu item fires this listener, it flips the grid activity's menu animator to its second
 * child. It also loads both border seek bars with the current sizes and attaches fresh listeners
 * to them.
 */
package app.gallery;

import android.widget.SeekBar;

import com.next.bean.MenuItem;
import com.next.main.NE_GridActivity;
import com.next.womendayphotoframes.R;
import util.AnimatorHolder;

public final class GridAnimationCallback implements MenuItem.ItemLoadedListener {
    public final NE_GridActivity activity;
    public GridAnimationCallback(NE_GridActivity gridActivity) { this.activity = gridActivity; }

    @Override
    public final void onItemClicked(MenuItem item) {
        NE_GridActivity gridActivity = this.activity;
        AnimatorHolder anim = gridActivity.menuFlipper;
        // The in and out animations are set before setDisplayedChild, so the switch to child 1 is
        // animated.
        anim.viewAnimator.setInAnimation(anim.inAnimation);
        anim.viewAnimator.setOutAnimation(anim.outAnimation);
        anim.viewAnimator.setDisplayedChild(1);

        SeekBar borderSeekBar = gridActivity.findViewById(R.id.seekBar1);
        // Progress is restored before the listener is attached, so setting it does not trigger the
        // new listener.
        borderSeekBar.setProgress(gridActivity.borderSize);
        borderSeekBar.setOnSeekBarChangeListener(new GridBorderSeekListener(this));

        SeekBar border2SeekBar = gridActivity.findViewById(R.id.seekBar2);
        border2SeekBar.setProgress(gridActivity.borderSize2);
        border2SeekBar.setOnSeekBarChangeListener(new Border2SeekListener(this));
    }
}
