/*
 * Grid dialog that shows one category's items at a time and reports taps through
 * StickerSelectionListener. setCategory copies a MenuItem's photos into one of three lists picked
 * by its type, and StickerAdapter and PhotoItemClickListener pick the same list by the same type
 * rules, so all three must stay in step. Each category key gets a ScrollState whose position
 * ScrollStateListener saves when scrolling stops and setCategory restores. Remote images load
 * through Glide, switching servers after repeated failures.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.next.bean.MenuItem;
import com.next.bean.NE_Photo;
import com.next.bean.PhotoOption;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import config.AppSettings;
import app.util.DialogUtils;
import app.util.PrefsUtils;
import util.ViewUtils;

public final class StickerPickerDialog extends Dialog {
    public final Activity activity;
    /**
     * photos serves types 0, 8, 10, 11, 12 and 13. stickerUrls serves type 1.
     * stickerItems serves every other type.
     */
    public ArrayList photos;
    public ArrayList stickerUrls;
    /**
     * Receives the tap results that PhotoItemClickListener forwards.
     */
    public final StickerSelectionListener listener;
    public ArrayList stickerItems;
    public GridView gridView;
    public StickerAdapter adapter;
    /**
     * Category on display; null until the first setCategory, and while null the adapter reports no
     * items and taps do nothing.
     */
    public MenuItem currentCategory;
    /**
     * Always -111 here, the value getView reads as no background resource, so cells fall back to
     * the category's backgroundColor.
     */
    public final int noValue;
    /**
     * ScrollState entries, one per category key, created the first time setCategory sees that key.
     */
    public final ArrayList scrollPositions;
    /**
     * Key of the category on display; ScrollStateListener saves, and setCategory's posted task
     * restores, the position stored under it.
     */
    public String selectedKey;

    /**
     * Shows menuItem under key. gridView must exist, so this works only after onCreate has run,
     * which Dialog does on the first show. A null menuItem changes nothing.
     */
    public final void setCategory(String key, MenuItem menuItem) {
        if (menuItem == null) return;
        // Once the new category is shown, the grid returns to the position saved for its key.
        this.gridView.post(() -> {
            for (Object state : scrollPositions) {
                if (((ScrollState) state).key.equals(selectedKey)) {
                    gridView.setSelection(((ScrollState) state).scrollPosition);
                    break;
                }
            }
        });
        this.selectedKey = key;
        ArrayList arrayList = this.scrollPositions;
        // Searching first means that returning to a category keeps its saved position instead of
        // adding a duplicate entry.
        Iterator it = arrayList.iterator();
        boolean found = false;
        while (true) {
            if (!it.hasNext()) break;
            if (((ScrollState) it.next()).key.equals(key)) {
                found = true;
                break;
            }
        }
        if (!found) arrayList.add(new ScrollState(key));
        MenuItem previous = this.currentCategory;
        // Reselecting the category already shown keeps its lists and adapter as they are; the key
        // and scroll restore above still apply.
        if (previous != null && previous.key.equals(menuItem.key)) {
            return;
        }
        this.currentCategory = menuItem;
        int type = menuItem.type;
        // These type tests must match getCount and getView in StickerAdapter and the branches of
        // PhotoItemClickListener. For example, type 11 fills photos, type 1 fills stickerUrls and
        // type 5 fills stickerItems.
        if (type == 0 || type == 8 || type == 11 || type == 10 || type == 13 || type == 12) {
            if (this.photos == null) this.photos = new ArrayList();
            // Cleared first so items from the previous category never remain; a null or empty item
            // list leaves it empty.
            this.photos.clear();
            List items = menuItem.photos;
            if (items != null && items.size() > 0) {
                this.photos.addAll(items);
            }
        } else if (type == 1) {
            if (this.stickerUrls == null) this.stickerUrls = new ArrayList();
            this.stickerUrls.clear();
            List items = menuItem.photos;
            if (items != null && items.size() > 0) {
                this.stickerUrls.addAll(items);
            }
        } else {
            if (this.stickerItems == null) this.stickerItems = new ArrayList();
            this.stickerItems.clear();
            List items = menuItem.photos;
            if (items != null && items.size() > 0) {
                this.stickerItems.addAll(items);
            }
        }
        if (this.adapter == null) this.adapter = new StickerAdapter();
        // Setting the adapter again and notifying makes the grid re-query getCount for the new
        // type.
        this.gridView.setAdapter(this.adapter);
        BaseAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity activity = this.activity;
        // The KEY_DialogRow preference, false when unset, picks the larger layout when true.
        setContentView(!PrefsUtils.getBoolean(activity, "KEY_DialogRow", false) ? R.layout.dialogne_sticker : R.layout.dialogne_sticker_big);
        DialogUtils.setupWindow(this);
        Resources resources = activity.getResources();
        resources.getDimensionPixelOffset(R.dimen.whframetabitem);
        resources.getDimensionPixelOffset(R.dimen.whframetabitemh);
        View closeView = findViewById(R.id.view1);
        if (closeView != null) {
            // Only set when the layout contains a view1 view.
            closeView.setOnClickListener(new DialogClickListener(3, this));
        }
        this.gridView = findViewById(R.id.lvItem);
        StickerAdapter stickerAdapter = new StickerAdapter();
        this.adapter = stickerAdapter;
        this.gridView.setAdapter(stickerAdapter);
        // Taps and scroll stops go to separate listener objects that read this dialog's fields.
        this.gridView.setOnItemClickListener(new PhotoItemClickListener(this));
        this.gridView.setOnScrollListener(new ScrollStateListener(this));
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final void show() {
        super.show();
    }

    /**
     * All three lists start empty and non-null, so getCount can size any of them before a category
     * fills it.
     */
    public StickerPickerDialog(Activity activity, StickerSelectionListener stickerSelectionListener) {
        super(activity, R.style.DialogTheme);
        this.photos = new ArrayList();
        this.stickerUrls = new ArrayList();
        this.stickerItems = new ArrayList();
        this.noValue = -111;
        this.scrollPositions = new ArrayList();
        this.selectedKey = "";
        this.activity = activity;
        this.listener = stickerSelectionListener;
    }

    /**
     * Saved first visible grid position for one category key, starting at 0.
     */
    public static final class ScrollState {
        public final String key;
        public int scrollPosition;

        public ScrollState(String key) {
            this.scrollPosition = 0;
            this.key = key;
        }
    }

    /**
     * PhotoItemClickListener calls one method per tap, chosen by category type: photo types 0, 10,
     * 12 and 13 give onPhotoClicked, 8 gives onPhotoChosen, 11 onPhotoPicked, 1
     * onImageUrlSelected, 2 onStickerRequested and the rest onStickerSelected, apart from the taps
     * that open the editor.
     */
    public interface StickerSelectionListener {
        void onPhotoChosen(NE_Photo photo, int position);

        void onPhotoClicked(NE_Photo photo, int type);

        void onPhotoPicked(NE_Photo photo, int position);

        void onStickerRequested(StickerPickerDialog stickerPickerDialog, PhotoOption photoOption);

        void onStickerSelected(PhotoOption photoOption, int position, int type);

        void onImageUrlSelected(String url);
    }

    /**
     * Adapter over whichever list the current category's type selects; cells are recycled through
     * ItemViewHolder tags.
     */
    public final class StickerAdapter extends BaseAdapter {
        /**
         * A 300 ms cross-fade, reused for every photo request.
         */
        public final DrawableCrossFadeFactory crossFadeFactory;

        public StickerAdapter() {
            this.crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        }

        @Override
        public final int getCount() {
            MenuItem menuItem = StickerPickerDialog.this.currentCategory;
            if (menuItem == null) return 0;
            int type = menuItem.type;
            // For example, a type 1 category with 4 URLs gives 4, and with no category it gives 0.
            return (type == 0 || type == 8 || type == 11 || type == 10 || type == 13 || type == 12) ? photos.size() : type == 1 ? stickerUrls.size() : stickerItems.size();
        }

        @Override
        public final Object getItem(int position) {
            // PhotoItemClickListener indexes the dialog's lists by position itself, so no item is
            // returned here.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder;
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.item_dialog_sticker, viewGroup, false);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.image = view.findViewById(R.id.img);
                itemViewHolder.loadingIndicator = view.findViewById(R.id.imgloading);
                view.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            // Cell background: a resource when noValue is set, otherwise the category color, and
            // nothing when that color is also -111.
            int background = noValue;
            if (background != -111) {
                view.setBackgroundResource(background);
            } else {
                // currentCategory is not null here because getCount returns 0 without it, so no
                // cells are requested.
                int color = currentCategory.backgroundColor;
                if (color != -111) {
                    view.setBackgroundColor(color);
                }
            }
            int type = currentCategory.type;
            Context context = activity;
            RequestBuilder request;
            if (type == 12 || type == 0 || type == 8 || type == 11 || type == 10 || type == 13) {
                NE_Photo photo = (NE_Photo) photos.get(position);
                String url = photo.getUrl();
                // Asset URLs load as given; remote photos use the server-2 URL once
                // AppSettings.server is 2, and getUrl otherwise.
                if (!url.contains("android_asset")) {
                    url = AppSettings.server == 2 ? photo.getServer2Url() : photo.getUrl();
                }
                ViewUtils.setVisibility(itemViewHolder.loadingIndicator, View.VISIBLE);
                // The spinner keeps turning until the request ends; the listener stops it on both
                // success and failure.
                itemViewHolder.loadingIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.xoay306b));
                final ItemViewHolder loadingHolder = itemViewHolder;
                request = Glide.with(context.getApplicationContext()).load(url).transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory)).centerInside().listener(new RequestListener<Drawable>() {
                    @Override
                    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ViewUtils.setVisibility(loadingHolder.loadingIndicator, View.GONE);
                        loadingHolder.loadingIndicator.clearAnimation();
                        // Returning false lets Glide put the image into the target as usual.
                        return false;
                    }

                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ViewUtils.setVisibility(loadingHolder.loadingIndicator, View.GONE);
                        loadingHolder.loadingIndicator.clearAnimation();
                        // After ten failed loads, switch to the alternate server.
                        if (++AppSettings.failCount == 10) {
                            AppSettings.server = 2;
                            Toast.makeText(activity, R.string.SwitchServer, Toast.LENGTH_SHORT).show();
                            StickerAdapter.this.notifyDataSetChanged();
                        }
                        return false;
                    }
                });
            } else if (type != 1) {
                // Other non-URL stickers are local drawables, set directly and returned early
                // without Glide.
                ViewUtils.setVisibility(itemViewHolder.loadingIndicator, View.GONE);
                PhotoOption photoOption = (PhotoOption) stickerItems.get(position);
                itemViewHolder.image.setImageResource(photoOption.imageRes);
                return view;
            } else {
                ViewUtils.setVisibility(itemViewHolder.loadingIndicator, View.GONE);
                String url = (String) stickerUrls.get(position);
                // URL stickers show an animated placeholder instead of the spinner.
                request = Glide.with(context.getApplicationContext()).load(url).placeholder(R.drawable.progress_animation).centerInside();
            }
            request.into(itemViewHolder.image);
            return view;
        }

        public final class ItemViewHolder {
            public ImageView image;
            public ImageView loadingIndicator;
        }
    }
}
