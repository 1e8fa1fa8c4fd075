/*
 * A frame-picker dialog shows a grid of frame thumbnails loaded with Glide. It remembers the
 * scroll position of each category key, so reopening a category returns to where the user stopped.
 * ScrollPositionListener records the first visible row in scrollPositions when scrolling goes
 * idle, and show() restores it. The adapter loads each thumbnail from its own URL or from a second
 * server. After enough load failures it switches every later load to server 2 and redraws the
 * grid. A preference picks between a normal and a large layout.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.next.bean.NE_Photo;
import com.next.womendayphotoframes.R;

import java.util.HashMap;
import java.util.List;

import app.actions.ClickAction;
import config.AppSettings;
import app.util.PrefsUtils;
import util.ViewUtils;

public final class FrameDialog2 extends Dialog {
    public final Activity activity;
    /**
     * This is the window dim level behind the dialog, from 0 (none) to 1 (fully black). It is
     * applied in onCreate.
     */
    public final float dimAmount;
    public final FrameSelectListener listener;
    public FrameAdapter adapter;
    /**
     * -111 is a marker for no custom cell background. Any other value is used as a drawable
     * resource id for each grid cell.
     */
    public int backgroundResId;
    /**
     * This key picks the entry in scrollPositions. The empty string is the key until it is
     * changed.
     */
    public String currentKey;
    public GridView gridView;
    public List<NE_Photo> photos;
    /**
     * This map goes from category key to first visible grid position. It is filled by
     * ScrollPositionListener and by show().
     */
    public final HashMap<String, Integer> scrollPositions;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FrameDialog2(Activity activity, ColorChangeListener listener) {
        super(activity, R.style.DialogTheme);
        this.scrollPositions = new HashMap();
        this.backgroundResId = -111;
        this.dimAmount = 0.8f;
        this.currentKey = "";
        this.backgroundResId = -111;
        this.activity = activity;
        this.photos = null;
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = activity;
        // A true "KEY_DialogRow" preference picks the large-row layout. Missing or false uses the
        // normal one.
        boolean bigRows = PrefsUtils.getBoolean(context, "KEY_DialogRow", false);
        int layoutId = R.layout.dialogne_framesmain;
        if (bigRows) layoutId = R.layout.dialogne_framesmain_big;
        this.setContentView(layoutId);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = dimAmount;
        this.getWindow().setAttributes(lp);
        context.getResources().getDimensionPixelOffset(R.dimen.whframetabitem);
        context.getResources().getDimensionPixelOffset(R.dimen.whframetabitemh);
        View view = findViewById(R.id.view1);
        // The layout may not contain view1, so its click action is attached only when the view
        // exists.
        if (view != null) {
            view.setOnClickListener(new ClickAction(3, this));
        }
        this.gridView = findViewById(R.id.lvItem);
        this.gridView.setOnItemClickListener(new FontItemClickListener2(this));
        // The scroll listener writes the idle position into scrollPositions, which show() later
        // reads.
        this.gridView.setOnScrollListener(new ScrollPositionListener(this));
        this.setCanceledOnTouchOutside(true);
    }

    public final void show() {
        // super.show() runs onCreate on the first call, so gridView is in place before the restore
        // below.
        super.show();
        HashMap<String, Integer> scrollPositionsMap = this.scrollPositions;
        // The first show of a key records position 0. Later shows jump the grid to the saved row.
        if (!scrollPositionsMap.containsKey(this.currentKey)) {
            scrollPositionsMap.put(this.currentKey, 0);
        } else {
            GridView grid = this.gridView;
            if (grid != null) {
                grid.setSelection(scrollPositionsMap.get(this.currentKey).intValue());
            }
        }
    }



    public interface FrameSelectListener {
    }



    public final class FrameAdapter extends BaseAdapter {
        public final DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        public final int getCount() {
            // photos is null after construction, so it must be assigned before the grid asks this
            // adapter for a count.
            return FrameDialog2.this.photos.size();
        }

        public final Object getItem(int position) {
            // No item object is provided; click handling has to work from the position.
            return null;
        }

        public final long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through a ViewHolder stored as the view tag, so the image and spinner
         * lookups happen only when a row is first inflated.
         */
        public final android.view.View getView(final int position, android.view.View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = FrameDialog2.this.activity.getLayoutInflater().inflate(R.layout.item_dialog_frames, parent, false);
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.img);
                holder.loadingIndicator = convertView.findViewById(R.id.imgloading);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FrameDialog2 dialog = FrameDialog2.this;
            // Only a background id other than -111 is applied; otherwise the layout's own
            // background stays.
            if (dialog.backgroundResId != -111) {
                convertView.setBackgroundResource(dialog.backgroundResId);
            }
            NE_Photo photo = dialog.photos.get(position);
            // bundled asset paths are used as they are; remote images may come from the alternate server
            String imageUrl;
            // Only non-asset URLs can switch servers. When AppSettings.server is 2, getServer2Url
            // is used instead.
            if (!photo.getUrl().contains("android_asset")) {
                if (AppSettings.server == 2) {
                    imageUrl = photo.getServer2Url();
                } else {
                    imageUrl = photo.getUrl();
                }
            } else {
                imageUrl = photo.getUrl();
            }
            // The spinner is shown and animated for every bind, including recycled rows. Both
            // Glide callbacks hide it.
            ViewUtils.setVisibility(holder.loadingIndicator, View.VISIBLE);
            holder.loadingIndicator.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(), R.anim.xoay306b));
            final ViewHolder captured = holder;
            // The application context is used for loading, so the request is not bound to the
            // dialog's activity lifecycle.
            Glide.with(dialog.activity.
                    getApplicationContext()).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory)).centerInside()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ViewUtils.setVisibility(captured.loadingIndicator, View.GONE);
                            captured.loadingIndicator.clearAnimation();
                            // Returning false lets Glide go on and put the drawable into the
                            // ImageView.
                            return false;
                        }

                        @Override
                        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ViewUtils.setVisibility(captured.loadingIndicator, View.GONE);
                            captured.loadingIndicator.clearAnimation();
                            // The failure counter is shared across all rows and dialogs through
                            // AppSettings.
                            ++AppSettings.failCount;
                            // The equality test fires only when the count reaches exactly 10. For
                            // example, the 10th failure switches servers and the 11th does not
                            // show the toast again.
                            if (AppSettings.failCount == 10) {
                                AppSettings.server = 2;
                                Toast.makeText(FrameDialog2.this.activity, R.string.SwitchServer, Toast.LENGTH_SHORT).show();
                                // Redrawing the grid rebinds the visible rows, which now read
                                // server 2 URLs.
                                FrameAdapter.this.notifyDataSetChanged();
                            }
                            // Returning false lets Glide handle the failure in its usual way on
                            // the target.
                            return false;
                        }
                    }).into(captured.image);
            return convertView;
        }

        public final class ViewHolder {
            public ImageView image;
            public ImageView loadingIndicator;
        }
    }
}
