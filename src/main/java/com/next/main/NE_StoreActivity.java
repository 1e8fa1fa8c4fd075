/*
 * Store screen that lists promoted apps from AdHelper's shared catalog in a grid. onCreate either
 * starts loading the catalog by handing an ActionDispatcher to AdHelper.load, or, when the catalog
 * is already there, fills the grid and hides the progress bar at once. populateGrid copies the
 * catalog's entries into items, which ItemAdapter reads directly for its count and rows. Failed
 * icon loads are counted in AppSettings, and the tenth failure sets the server to 2, so rows drawn
 * afterwards rewrite their icon URLs.
 */
package com.next.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.next.bean.AdInfo;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;

import app.dialog.ActionDispatcher;
import app.dialog.ItemClickListener;

import utils.DefaultValues;
import util.ViewUtils;

import app.ads.AdHelper;
import promo.PhotoCatalog;
import promo.StoreLauncher;

import config.AppSettings;

public class NE_StoreActivity extends Activity {
    public ProgressBar progressBar;
    public ItemAdapter adapter;
    /**
     * The entries shown by the grid; null until populateGrid runs and finds a catalog.
     */
    public ArrayList<AdInfo> items;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultValues.init(this);
        final int color = this.getResources().getColor(R.color.marketcolor);
        DefaultValues.setStatusBarColor(this, color);
        this.setContentView(R.layout.activity_store);
        progressBar = this.findViewById(R.id.progressBar1);
        ViewUtils.setVisibility(progressBar, View.VISIBLE);
        // With no catalog yet, the progress bar is left visible here and the grid is not filled.
        if (AdHelper.catalog == null) {
            AdHelper.load(this,
                    new ActionDispatcher(this));
        } else {
            populateGrid();
            ViewUtils.setVisibility(progressBar, View.GONE);
        }
    }

    public final void populateGrid() {
        final PhotoCatalog catalog = AdHelper.catalog;
        if (catalog != null) {
            items = catalog.getAds(this);
        }
        final GridView gridview = this.findViewById(R.id.lvItem);
        // An empty or missing list leaves the grid without an adapter, so adapter stays null and
        // onResume skips the refresh.
        if (items != null && items.size() != 0) {
            gridview.setAdapter(adapter = new ItemAdapter(this));
            gridview.setOnItemClickListener(new ItemClickListener(1, this));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Redrawing the rows on return rechecks the installed state, which getView reads on each
        // call.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    public void onBackClick(View view) {
        this.finish();
    }

    public final class ItemAdapter extends BaseAdapter {
        public final DrawableCrossFadeFactory fadeFactory;
        public final LayoutInflater inflater;

        public ItemAdapter(final Context context) {
            // One 300 ms cross-fade factory, with cross-fade enabled, is shared by every row's
            // image load.
            this.fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            if (items != null && items.size() != 0) {
                return items.size();
            }
            return 0;
        }

        @Override
        public final Object getItem(final int position) {
            // Rows take their data from items by position in getView, not from getItem.
            return null;
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, final ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row reuses the views found when it was first inflated, through the holder
            // in its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_maket, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = view.findViewById(R.id.img);
                viewHolder.giftBadge = view.findViewById(R.id.imageView1);
                viewHolder.textView = view.findViewById(R.id.name);
                viewHolder.marker = view.findViewById(R.id.view1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // position indexes items directly; getCount keeps it below items.size().
            final AdInfo adInfo = items.get(position);
            String imgUrl = adInfo.iconUrl;
            // on the fallback server the images are served from the mirror host
            if (imgUrl.contains("http") && AppSettings.server == 2) {
                imgUrl = adInfo.iconUrl.replace("http://i1275.photobucket.com/albums/y445/photouser/",
                        "http://mirror.example/").replace("~original", "");
            }
            // Both callbacks return false, so Glide still applies the placeholder or the image to
            // the view itself.
            Glide.with(getApplicationContext()).load(imgUrl).placeholder(R.drawable.icon_load_android)
                    .transition(DrawableTransitionOptions.withCrossFade(this.fadeFactory))
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // after ten failed loads switch to the fallback server
                            if (++AppSettings.failCount == 10) {
                                // Because the check is an equality on the pre-incremented count,
                                // only the tenth failure switches servers; the eleventh and later
                                // failures do not toast or redraw again.
                                AppSettings.server = 2;
                                Toast.makeText(getBaseContext(), R.string.SwitchServer, Toast.LENGTH_SHORT).show();
                                // Redrawing the grid makes every visible row reload its icon
                                // through the rewritten URL.
                                notifyDataSetChanged();
                            }
                            return false;
                        }

                        @Override
                        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }


                    })
                    .into(viewHolder.imageView);
            viewHolder.textView.setText(adInfo.title);
            // A row is highlighted only when its type is 2 or more and the app is not installed;
            // type 3 with the app installed gets the plain style.
            final boolean installed = StoreLauncher.isInstalled(NE_StoreActivity.this, adInfo.packageName);
            final boolean highlighted = adInfo.type >= 2;
            if (highlighted && !installed) {
                ViewUtils.setVisibility(viewHolder.marker, View.VISIBLE);
                ViewUtils.setVisibility(viewHolder.giftBadge, View.VISIBLE);
                viewHolder.textView.setTextColor(Color.parseColor("#3060b3"));
            } else {
                // INVISIBLE keeps the marker's space so the row does not shift, while the
                // other badge is GONE.
                ViewUtils.setVisibility(viewHolder.marker, View.INVISIBLE);
                ViewUtils.setVisibility(viewHolder.giftBadge, View.GONE);
                viewHolder.textView.setTextColor(getResources().getColor(R.color.black2));
            }
            return view;
        }

        /**
         * Holds one row's views and is stored in that row's tag.
         */
        public final class ViewHolder {
            public ImageView imageView;
            public ImageView giftBadge;
            public TextView textView;
            public View marker;
        }
    }
}
