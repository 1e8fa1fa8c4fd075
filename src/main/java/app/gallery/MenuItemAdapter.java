/*
 * Backs a horizontal function list of MenuItem entries. Type 9 items inflate a spacer layout with
 * only an icon. All other items inflate a row with icon and title, and the icon is darkened while
 * the item is locked.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.next.bean.MenuItem;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.List;

public final class MenuItemAdapter extends BaseAdapter {
    public final Activity activity;
    public final int itemLayout;
    public final List<MenuItem> items;
    public final int spaceLayout;

    @Override
    public final int getCount() {
        // The count follows the list passed to the constructor, so changes to that list show after
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Always null; callers read entries from the items list by position instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A fresh view is inflated on every call; the passed-in view is not reused.
        View newView;
        MenuItem menuItem = items.get(position);
        // type 9 is a spacer item that shows only an icon
        if (menuItem.type == 9) {
            newView = activity.getLayoutInflater().inflate(spaceLayout, parent, false);
            ((ImageView) newView.findViewById(R.id.icon)).setImageResource(menuItem.iconRes);
        } else {
            newView = activity.getLayoutInflater().inflate(itemLayout, parent, false);
            ImageView icon = newView.findViewById(R.id.icon);
            TextView text = newView.findViewById(R.id.name);
            icon.setImageResource(menuItem.iconRes);
            text.setText(menuItem.title);
            if (!menuItem.unlocked) {
                // MULTIPLY with dark gray dims every icon colour, marking the item as locked until
                // unlock redraws it without the filter.
                icon.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
            }
        }
        return newView;
    }

    public MenuItemAdapter(Activity activity, ArrayList<MenuItem> list) {
        itemLayout = R.layout.item_hl_fun;
        spaceLayout = R.layout.item_hl_spa;
        this.activity = activity;
        this.items = list;
        this.activity.getResources().getDimensionPixelOffset(R.dimen.iconfuntion);
        this.activity.getResources().getDimensionPixelOffset(R.dimen.iconfuntion);
    }
}
