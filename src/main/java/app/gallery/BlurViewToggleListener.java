/*
 * Mirrors a compound toggle onto the blur screen by showing or hiding the layer list and panel,
 * then selecting the matching radio button through selectRadio.
 */
package app.gallery;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.next.main.NE_BlurActivity;
import util.ViewUtils;

public final class BlurViewToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final NE_BlurActivity activity;

    public BlurViewToggleListener(NE_BlurActivity blurActivity) { this.activity = blurActivity; }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        RadioButton target;
        // Checked hides both views and selects frameRadio; unchecked shows them and selects
        // stickerRadio.
        if (isChecked) {
            ViewUtils.setVisibility(this.activity.layerList, View.GONE);
            ViewUtils.setVisibility(this.activity.panel, View.GONE);
            target = this.activity.frameRadio;
        } else {
            ViewUtils.setVisibility(this.activity.layerList, View.VISIBLE);
            ViewUtils.setVisibility(this.activity.panel, View.VISIBLE);
            target = this.activity.stickerRadio;
        }
        // Both branches end here, so the selected radio always follows the toggle state after
        // visibility is set.
        this.activity.selectRadio(target);
    }
}
