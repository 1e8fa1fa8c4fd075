/*
 * Marks its grid cell as the activity's selectedPanel when clicked, then shows the popup.
 */
package app.gallery;

import android.view.View;

import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

public final class BlurPanelClickListener implements View.OnClickListener {
    public final NE_BlurActivity activity;
    public final GridCell2 item;
    public BlurPanelClickListener(NE_BlurActivity blurActivity, int position, GridCell2 cell) { this.activity = blurActivity; this.item = cell; }

    @Override
    public final void onClick(View v) {
        NE_BlurActivity blurActivity = this.activity;
        blurActivity.selectedPanel = this.item;
        // The popup call uses the clicked view and the activity's current editIndex, not the
        // position passed to the constructor.
        blurActivity.showPopup(v, blurActivity.editIndex);
    }
}
