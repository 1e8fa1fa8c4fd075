package app.gallery;

import android.view.View;

import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

public final class BlurPanelClickListener implements View.OnClickListener {
    public final NE_BlurActivity activity;
    public final GridCell2 item;
    /**
     * The int argument is not kept.
     */
    public BlurPanelClickListener(NE_BlurActivity a, int i, GridCell2 p) { this.activity = a; this.item = p; }

    @Override
    public final void onClick(View v) {
        NE_BlurActivity a = this.activity;
        // The cell is stored in selectedPanel before the popup opens.
        a.selectedPanel = this.item;
        a.showPopup(v, a.editIndex);
    }
}
