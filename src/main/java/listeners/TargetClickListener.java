/*
 * Handles a click on a Blur cell's action button. It records the cell as the activity's selected
 * panel and opens the popup at the clicked view.
 */
package listeners;

import android.view.View;

import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

import app.gallery.BitmapThumbnailTarget;

/**
 * Kind 1: the action button of a Blur cell whose photo has loaded; owner is the
 * BitmapThumbnailTarget and arg the cell.
 */
public final class TargetClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public TargetClickListener(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        // The casts require owner to be a BitmapThumbnailTarget and arg a GridCell2; any other
        // type throws ClassCastException.
        NE_BlurActivity activity = ((BitmapThumbnailTarget) owner).activity;
        // selectedPanel is set before showPopup, so the popup acts on this cell.
        activity.selectedPanel = (GridCell2) arg;
        activity.showPopup(v, activity.editIndex);
    }
}
