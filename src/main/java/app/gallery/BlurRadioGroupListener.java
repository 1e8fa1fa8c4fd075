/*
 * Switches the blur screen between frame and sticker mode from a radio group. It keeps the
 * hide-layer toggle and the visibility of the layer list and panel in step.
 */
package app.gallery;

import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import com.next.main.NE_BlurActivity;
import com.next.womendayphotoframes.R;
import toast.ToastUtils;
import util.ViewUtils;

public final class BlurRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final NE_BlurActivity activity;

    public BlurRadioGroupListener(NE_BlurActivity blurActivity) { this.activity = blurActivity; }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        NE_BlurActivity blurActivity = this.activity;
        int visibility;
        if (checkedId == R.id.rdiFrame) {
            blurActivity.hideLayerToggle.setChecked(true);
            visibility = View.GONE;
        } else if (checkedId == R.id.rdiStickee) {
            // With no layers, a toast is shown and a BlurRefreshRunnable is posted 2000 ms later
            // on the current thread's looper, but sticker mode is still entered.
            if (blurActivity.layerViews.size() == 0) {
                ToastUtils.show(blurActivity.getBaseContext(), "no have sticker");
                new Handler().postDelayed(new BlurRefreshRunnable(blurActivity), 2000L);
            }
            blurActivity.hideLayerToggle.setChecked(false);
            visibility = View.VISIBLE;
        } else {
            // Any other id, including -1 when the group is cleared, leaves the toggle and
            // visibility untouched.
            return;
        }
        ViewUtils.setVisibility(blurActivity.layerList, visibility);
        ViewUtils.setVisibility(blurActivity.panel, visibility);
    }
}
