/*
 * Dialog that shows a grid of frame thumbnails from photos, loaded with Glide, and hands each tap
 * to PhotoItemClickListener2. photos must be set before the dialog is first shown, because
 * onCreate builds the adapter only when the list is non-empty. Failed thumbnail loads raise the
 * static AppSettings.failCount. On the tenth failure AppSettings.server becomes 2 and the grid
 * redraws, which changes the URL the click listener loads later.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.next.bean.NE_Photo;
import com.next.womendayphotoframes.R;

import java.util.List;

import config.AppSettings;
import util.ViewUtils;

public final class FrameDialog extends Dialog {

    /**
     * Adapter over the enclosing dialog's photos, one cell per photo. getItem returns null, so
     * callers read photos by position instead.
     */
    public final class FrameAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return FrameDialog.this.photos.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            FrameViewHolder holder;
            FrameDialog dialog = FrameDialog.this;
            // Cells are recycled: a view is inflated only when none is passed in, and its holder
            // is stored as the tag for later reuse.
            if (view == null) {
                view = dialog.activity.getLayoutInflater().inflate(R.layout.item_dialog_sticker, viewGroup, false);
                holder = new FrameViewHolder();
                holder.image = view.findViewById(R.id.img);
                holder.loadingView = view.findViewById(R.id.imgloading);
                view.setTag(holder);
            } else {
                holder = (FrameViewHolder) view.getTag();
            }
            String url = dialog.photos.get(position).getUrl();
            Context context = dialog.activity;
            view.setBackgroundColor(context.getResources().getColor(R.color.white2));
            // Every bind shows the loading spinner and restarts its rotation. The Glide listener
            // hides it when the load ends, whether it succeeded or failed.
            ViewUtils.setVisibility(holder.loadingView, View.VISIBLE);
            holder.loadingView.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(), R.anim.xoay306b));
            final FrameViewHolder viewHolder;
            viewHolder = holder;
            Glide.with(context.getApplicationContext()).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory)).centerInside().listener(new RequestListener<Drawable>() {
                @Override
                public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ViewUtils.setVisibility(viewHolder.loadingView, View.GONE);
                    viewHolder.loadingView.clearAnimation();
                    // Returning false lets Glide still set the drawable on the target view.
                    return false;
                }
                @Override
                public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ViewUtils.setVisibility(viewHolder.loadingView, View.GONE);
                    viewHolder.loadingView.clearAnimation();
                    // after ten failed loads, switch to the alternate image source
                    AppSettings.failCount = AppSettings.failCount + 1;
                    // Testing for equality means only the tenth failure triggers the switch and
                    // redraw; later failures keep counting without repeating it. The counter is
                    // static, so failures from earlier dialogs count too.
                    if(AppSettings.failCount == 10) {
                        AppSettings.server = 2;
                        notifyDataSetChanged();
                    }
                    return false;
                }
            }).into(holder.image);

            return view;
        }

        public final DrawableCrossFadeFactory crossFadeFactory;

        {
            // One 300 ms cross-fade factory per adapter, shared by every cell's load.
            crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        }

        public final class FrameViewHolder {
            public ImageView image;
            public ImageView loadingView;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_frames);
        final GridView gridView = findViewById(R.id.lvItem);
        this.seekBar = findViewById(R.id.seekBar2);
        List<NE_Photo> list = this.photos;
        // With a null or empty list, no adapter or click listener is set, so the grid stays blank.
        if (list != null && list.size() != 0) {
            this.adapter = new FrameAdapter();
            gridView.setAdapter(this.adapter);
            gridView.setOnItemClickListener(new PhotoItemClickListener2(this));
        }
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Dims the activity behind the dialog to 90 percent.
        attributes.dimAmount = 0.9f;
        this.getWindow().setAttributes(attributes);
    }

    public final Activity activity;
    public SeekBar seekBar;
    public List<NE_Photo> photos;
    /**
     * PhotoItemClickListener2 reads this and casts it to DialogBitmapCallback2. The constructor
     * leaves it null, so it must be set before a tap.
     */
    public FrameSelectionListener listener;
    public FrameAdapter adapter;

    public FrameDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.listener = null;
    }

    public interface FrameSelectionListener {
    }
}
