/*
 * An item-click listener whose action code picks the target type. Code 0 handles a tap in
 * FontSizeDialog: it animates the row, records and reports the chosen size, redraws the list, and
 * schedules a DialogRefreshTask 300 ms later. Any other code opens the store page for the tapped
 * ad in NE_StoreActivity.
 */
package app.dialog;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.next.bean.AdInfo;
import com.next.main.NE_StoreActivity;
import com.next.womendayphotoframes.R;

import java.util.Timer;

import promo.StoreLauncher;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final Object target;

    public ItemClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (action) {
            case 0: {
                FontSizeDialog dialog = (FontSizeDialog) target;
                view.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(), R.anim.scale_press));
                // The selection is stored before the adapter is redrawn, so the new row's state
                // uses it.
                dialog.selected = position;
                dialog.listener.onSizeSelected(position);
                dialog.adapter.notifyDataSetChanged();
                DialogRefreshTask dismissTask = new DialogRefreshTask(dialog);
                // The task cancels its Timer once it has run.
                dismissTask.timer = new Timer(false);
                dismissTask.timer.schedule(dismissTask, 300L);
                break;
            }
            default: {
                NE_StoreActivity activity = (NE_StoreActivity) target;
                // The position indexes activity.items directly, so the list must match what the
                // adapter shows.
                StoreLauncher.openStore(activity, ((AdInfo) activity.items.get(position)).packageName);
                break;
            }
        }
    }
}
