/*
 * Shows a grid of font previews, each drawn in its own typeface with the caller's sample text.
 * Font asset paths live in fontFiles, which FontAdapter reads together with selectedIndex on every
 * bind. Loading is handed to FontListLoader on a background thread, along with a Handler on the
 * main looper. Taps go to FontItemClickListener and scrolls go to ScrollListener.
 * FontSelectListener is the result interface for a chosen typeface and its label.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.DialogUtils;
import util.ViewUtils;

public final class FontDialog extends Dialog {
    public final ArrayList<String> fontFiles;
    public final Activity activity;
    public FontAdapter adapter;
    /**
     * Index of the highlighted font. The -1 set in the constructor means none is highlighted.
     */
    public int selectedIndex;
    public final FontSelectListener listener;
    /**
     * Preview text for every row. An empty value is swapped for "Text Example" at the first bind.
     */
    public String sampleText;
    public GridView gridView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialogne_fonts);
        DialogUtils.setupWindow(this);
        this.gridView = findViewById(R.id.lv);
        this.adapter = new FontAdapter(this.activity);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnScrollListener(new ScrollListener(this));
        this.gridView.setOnItemClickListener(new FontItemClickListener(this));
        // The loading indicator is made visible before the background load is started.
        ViewUtils.setVisibility(this, R.id.imgloading, View.VISIBLE);
        // A new single-thread executor is created per onCreate. Since onCreate runs once per
        // dialog, the fonts load once per FontDialog instance.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new FontListLoader(this, new Handler(Looper.getMainLooper())));
        // Shutting down lets the loader finish, then ends the thread.
        executor.shutdown();
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final void show() {
        super.show();
    }

    public FontDialog(Activity activity, FontSelectListener listener) {
        super(activity, R.style.DialogTheme);
        this.selectedIndex = -1;
        this.sampleText = "";
        this.fontFiles = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
    }

    public interface FontSelectListener {
        void onFontSelected(Typeface typeface, String label);
    }

    public final class FontAdapter extends BaseAdapter {
        public final LayoutInflater inflater;

        public FontAdapter(Activity activity) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public final int getCount() {
            return fontFiles.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows are reused through the ViewHolder tag, so only new rows are inflated and
         * looked up.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_fonts, parent, false);
                holder = new ViewHolder();
                holder.textView = view.findViewById(R.id.tvw);
                holder.numberView = view.findViewById(R.id.tvwNumber);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            String fontPath = fontFiles.get(position);
            // Label is the 1-based position plus the file name without folder or extension. For
            // example, "fonts/Brushsbi.ttf" at position 0 becomes "1. Brushsbi".
            String fontNumber = String.valueOf(position + 1) + ". " +
                    fontPath.replace("fonts/", "").replace(".ttf", "").replace(".otf", "");
            holder.numberView.setText(fontNumber);
            {
                // Assigns to the field itself, so the placeholder stays for later binds until the
                // caller sets sampleText again.
                if (sampleText.equals("")) {
                    sampleText = "Text Example";
                }
            }
            holder.textView.setText(sampleText);
            // A typeface is created from the asset on every bind, including for recycled rows.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
            holder.textView.setTypeface(typeface);

            // Both views of the selected row get the blue2 background. Other rows are reset to
            // white and transparent, so a recycled row does not keep an old highlight.
            if (selectedIndex == position) {
                holder.textView.setBackgroundColor(activity.getResources().getColor(R.color.blue2));
            } else {
                holder.textView.setBackgroundColor(Color.WHITE);
            }
            if (selectedIndex == position) {
                holder.numberView.setBackgroundColor(activity.getResources().getColor(R.color.blue2));
            } else {
                holder.numberView.setBackgroundColor(Color.TRANSPARENT);
            }
            return view;
        }

        public final class ViewHolder {
            public TextView textView;
            public TextView numberView;
        }
    }
}
