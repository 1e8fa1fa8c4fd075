/*
 * Switches the grid editor between its frame tab and its sticker tab. The frame tab hides the
 * layer list and edit panel and checks hideLayerToggle. The sticker tab shows both and unchecks
 * it, so the toggle always holds the opposite of the panels' visibility. Any other checked id
 * changes nothing.
 */
package app.gallery;

import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import com.next.main.NE_GridActivity;
import com.next.womendayphotoframes.R;
import toast.ToastUtils;
import util.ViewUtils;

public final class GridCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final NE_GridActivity activity;

    public GridCheckedListener(NE_GridActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		int visibility;
		switch (checkId) {
		case R.id.rdiFrame:
			visibility = View.GONE;
			activity.hideLayerToggle.setChecked(true);
			ViewUtils.setVisibility(activity.layerList, visibility);
			ViewUtils.setVisibility(activity.editPanel, visibility);
			break;
		case R.id.rdiStickee:
			NE_GridActivity act = activity;
			// With no layers, a message is shown and the frame tab is selected again 2000 ms
			// later. The list and panel are still shown.
			if (act.layerViews.size() == 0) {
				ToastUtils.show(act.getBaseContext(), "no have sticker");
				new Handler().postDelayed(() -> act.selectTab(act.frameRadio), 2000);
			}
			visibility = View.VISIBLE;
			act.hideLayerToggle.setChecked(false);
			ViewUtils.setVisibility(act.layerList, visibility);
			ViewUtils.setVisibility(act.editPanel, visibility);
			break;
		}
	}
}
