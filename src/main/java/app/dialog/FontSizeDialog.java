/*
 * Shows a list of strings in a grid and highlights the entry at index selected. onCreate inflates
 * the layout, fills the grid through the inner adapter, and hands item clicks to an
 * ItemClickListener built with kind 0 and this dialog. The adapter reads selected each time it
 * binds a row, so a new value only shows once rows are bound again. show scrolls to selected
 * before the dialog appears, and the SizeListener interface takes the chosen position.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.next.womendayphotoframes.R;

import app.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker dialog showing a grid of text entries with the selected one highlighted.
 */
public final class FontSizeDialog extends Dialog {
    public final Activity activity;
    /**
     * selected starts at 0, so the first entry is highlighted until another value is set.
     */
    public final SizeListener listener; public int selected = 0;
    public GridView sizeGrid;
    public final List<String> sizes;
    public FontAdapter adapter;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_fonts);
        DialogUtils.setupWindow(this);
        // Touching outside the dialog closes it.
        setCanceledOnTouchOutside(true);
        sizeGrid = findViewById(R.id.lv);
        adapter = new FontAdapter(activity, sizes);
        sizeGrid.setAdapter(adapter);
        sizeGrid.setOnItemClickListener(new ItemClickListener(0, this));
    }

    /**
     * sizeGrid is null until onCreate runs inside the first super.show(), so the first show does
     * not scroll.
     */
    public final void show() {
        if (sizeGrid != null) {
            sizeGrid.setSelection(selected);
        }
        super.show();
    }

    /**
     * The sizes list is kept by reference, and the adapter uses the same list.
     */
    public FontSizeDialog(Activity activity, ArrayList sizes, SizeListener listener) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.listener = listener;
        this.sizes = sizes;
    }

    /**
     * Binds each string in items to a recycled row and marks the row at the dialog's selected
     * index.
     */
    public final class FontAdapter extends BaseAdapter {

        public final LayoutInflater inflater;

        public final List<String> items;

        public final int getCount() {
            return items.size();
        }

        public final Object getItem(int position) {
            // Returns null for every position, so callers must index the list by position
            // themselves.
            return null;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            FontViewHolder holder;
            // A row is inflated only when no recycled view is given. Its TextView is cached in a
            // holder tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_listselect, parent, false);
                holder = new FontViewHolder();
                holder.label = convertView.findViewById(R.id.tvw);
                convertView.setTag(holder);
            } else {
                holder = (FontViewHolder) convertView.getTag();
            }
            holder.label.setText(this.items.get(position));
            // Both the background and the text color are set on every bind, because a recycled row
            // may still carry the highlight of an earlier position.
            if (FontSizeDialog.this.selected == position) {
                holder.label.setBackgroundColor(FontSizeDialog.this.activity.getResources().getColor(R.color.blue2));
                holder.label.setTextColor(Color.WHITE);
            } else {
                holder.label.setBackgroundColor(Color.TRANSPARENT);
                holder.label.setTextColor(Color.BLACK);
            }
            return convertView;
        }

        public FontAdapter(Activity ctx, List data) {
            this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = data;
        }

        public final class FontViewHolder {
            public TextView label;
        }
    }

    /**
     * position indexes the list shown by the dialog.
     */
    public interface SizeListener {
        void onSizeSelected(int position);
    }
}
