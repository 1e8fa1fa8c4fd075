/*
 * Backs a grid of image files for picking. It holds FrameItems, inflates a cell or reuses a
 * recycled one for each position, and loads each item's file path through Glide with a 300 ms
 * cross-fade. It also tracks a selected flag per item. replaceItems swaps the whole list and
 * refreshes the grid, while toggleItemSelection and setItemSelected flip an item's flag and update
 * the badge in the given cell view.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.next.bean.FrameItem;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

public final class GalleryAdapter extends BaseAdapter {
    /**
     * Position i of the grid is items[i], and getItemId returns the position itself, so ids refer
     * to slots rather than to particular items across replaceItems.
     */
    public final ArrayList<FrameItem> items = new ArrayList();
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Built once and shared by every load that getView starts.
     */
    public final DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
    

    public GalleryAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * getView reads this flag twice. Badge visibility is set only when a cell is first inflated,
     * so a recycled cell keeps the visibility it was created with after the mode changes.
     */
    public boolean selectionMode;
    

    /**
     * An out-of-range position changes nothing. A view without a ViewHolder tag throws after the
     * flag is already set, so the item changes but its badge does not; both exceptions are
     * swallowed.
     */
    public void setItemSelected(int position, View view, boolean isSelected) {
        try {
            FrameItem toggledItem = this.items.get(position);
            toggledItem.selected = isSelected;
            ((ViewHolder) view.getTag()).selectedBadge.setSelected(toggledItem.selected);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
    }

    /**
     * Flips the tapped item's selection and returns it, or null for a position outside the list.
     */
    public FrameItem toggleItemSelection(int position, View view) {
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        FrameItem item = this.items.get(position);
        // Passes the inverse of the current flag, so a selected item becomes unselected and its
        // badge is cleared.
        setItemSelected(position, view, !item.selected);
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FrameItem item;
        // A new cell is inflated only when no recycled view is offered; its holder is stored as
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.multichoice_item_gallery, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.imgQueue);
            holder.selectedBadge = convertView.findViewById(R.id.imgQueueMultiSelected);
            holder.selectedBadge.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Records on the image which position the cell now shows, replacing the value from its
        // previous binding.
        holder.image.setTag(position);
        item = this.items.get(position);

        try {
            if (this.selectionMode) {
                // Outside selection mode the badge's selected state is left as the recycled cell
                // had it.
                holder.selectedBadge.setSelected(item.selected);
            }
            Glide
                    .with(this.context.getApplicationContext())
                    .load("file://" + item.path)
                    .placeholder(R.color.grey2)
                    .transition(DrawableTransitionOptions.withCrossFade(this.crossFadeFactory))
                    .centerCrop()
                    .into(holder.image);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return convertView;
    }


    public static final class ViewHolder {
        public ImageView image, selectedBadge;
    }

    /**
     * items is final, so it is cleared and refilled in place; the grid is notified even if the
     * copy throws.
     */
    public void replaceItems(ArrayList<FrameItem> newItems) {
        try {
            this.items.clear();
            this.items.addAll(newItems);
        } catch(Exception e) {
            e.printStackTrace();
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
