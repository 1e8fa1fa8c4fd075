/*
 * Sets up a photo editor screen that loads an image shared through a send intent and offers photo
 * frames grouped by colour. onLayersReady resolves the shared image and sizes thumbnails.
 * initViews builds the frame pool, schedules a first frame display or a loading step, and fills
 * menuItems with frame groups, tools and a store entry. Clicks on colour groups go through
 * pickFrames, which either shows the list in the shared frameDialog through showPhotos or opens
 * the reusable rewardUnlockDialog.
 */
package com.next.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import catalog.MenuCatalog;
import catalog.FrameCatalog;
import com.next.bean.MenuItem;
import com.next.bean.NE_Photo;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.dialog.ActionRunnable;
import app.dialog.ColorChangeListener;
import app.dialog.FrameDialog2;
import dialog.PhotoListRunnable;
import app.dialog.RewardUnlockDialog;

import app.gallery.PhotoEditorActivity;
import app.gallery.ItemUnlockListener;

import toast.ToastUtils;
import app.ads.Dimens;
import config.AppSettings;
import app.util.PrefsUtils;
import catalog.GridCatalog;

public class NE_ItemActivity extends PhotoEditorActivity {
    public final static int defaultIndex = 0;

    @Override
    public final void onLayersReady() {
        // Only ACTION_SEND sets photoUri here: an image MIME type reads EXTRA_STREAM, a null type
        // reads the intent data, and a non-image type leaves photoUri unchanged.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Get photo uri
        if (action != null && action.equals(Intent.ACTION_SEND) && type != null) {
            // Handle single image being sent
            if (type.startsWith("image/")) {
                photoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        } else if (action != null && action.equals(Intent.ACTION_SEND)) {
            // Handle data being sent
            photoUri = intent.getData();
        }
        // Any other action, or a send without a URI, skips loading.
        if (photoUri != null) {
            loadPhotoLayer(photoUri);
        }
        // Integer arithmetic truncates, so a 1080 px wide screen gives 2160 / 5 = 432 px
        // thumbnails.
        thumbSize = Dimens.screenWidth * 2 / 5;

        try {
            // Extra-large layouts drop to a third, 360 px at 1080 wide; an exception here keeps
            // the two-fifths value.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                thumbSize = Dimens.screenWidth / 3;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Null until the first showPhotos call, then reused for every later list.
     */
    public FrameDialog2 frameDialog;

    /**
     * The title doubles as the dialog's content key, so two different lists passed under one title
     * would leave the first on screen.
     */
    public final void showPhotos(String title, List<NE_Photo> photos) {
        if (frameDialog == null) {
            frameDialog = new FrameDialog2(this, new ColorChangeListener(NE_ItemActivity.this));
            frameDialog.show();
        }
        // Reload the dialog content only when a different list is shown
        if (!frameDialog.currentKey.equals(title)) {
            frameDialog.currentKey = title;
            // The content update is posted to the dialog's handler instead of running inline.
            frameDialog.handler.post(new PhotoListRunnable(frameDialog, 0, photos));
        }
        if (frameDialog != null) {
            if (!frameDialog.isShowing()) {
                // Covers a dialog that was created earlier and later dismissed.
                frameDialog.show();
            }
        }
    }

    /**
     * Filled once by initViews and handed to showLoadingForDelay at startup and by the Random
     * item.
     */
    public ArrayList frames;

    /**
     * Kept empty; setup for this screen happens in onLayersReady and initViews.
     */
    @Override
    public final void initData() {
    }

    /**
     * Locked items reuse one unlock dialog per activity, created on first need, and each call
     * replaces its listener with one holding this item, title and list.
     */
    public static void pickFrames(final MenuItem item, final NE_ItemActivity activity, final String title, final ArrayList frames) {
        if (item.unlocked) {
            activity.showPhotos(title, frames);
        } else {
            if (activity.rewardUnlockDialog == null) {
                activity.rewardUnlockDialog = new RewardUnlockDialog(activity);
            }
            activity.rewardUnlockDialog.listener = new ItemUnlockListener(item, activity, title, frames);
            activity.rewardUnlockDialog.show();
            // The list is set after show(), so the dialog is already visible when it receives it.
            activity.rewardUnlockDialog.setPhotos(frames);
        }
    }

    @Override
    public final void initViews() {
        // The frame pool always holds these four groups. Each group added below is included only
        // when its stored flag is true.
        frames = FrameCatalog.getPurpleFrames();
        frames.addAll(FrameCatalog.getPinkFrames());
        frames.addAll(FrameCatalog.getGreenFrames());
        frames.addAll(FrameCatalog.getRedFrames());
        // Optional group flags are keyed by the localized group name plus "sticker" and default to
        // false, so a locale change reads different keys.
        if (PrefsUtils.getBoolean(getBaseContext(), getString(R.string.Yealow) + "sticker", false)) {
            frames.addAll(FrameCatalog.getYellowFrames());
        }
        if (PrefsUtils.getBoolean(getBaseContext(), getString(R.string.Blue) + "sticker", false)) {
            frames.addAll(FrameCatalog.getBlueFrames());
        }
        if (PrefsUtils.getBoolean(getBaseContext(), getString(R.string.White) + "sticker", false)) {
            frames.addAll(FrameCatalog.getWhiteFrames());
        }
        if (PrefsUtils.getBoolean(getBaseContext(), getString(R.string.Other) + "sticker", false)) {
            frames.addAll(FrameCatalog.getOtherFrames());
        }
        // When this key is absent the timer path runs.
        if (PrefsUtils.getBoolean(getBaseContext(), "KEY_SHOWFRAMES_START", true)) {
            final Timer timer = new Timer(false);
            final TimerTask task = new TimerTask() {
                public void run() {
                    // TimerTask runs on the timer's own thread, so the view work has to be moved
                    // to the UI thread.
                    final ActionRunnable action = new ActionRunnable(1, NE_ItemActivity.this);
                    runOnUiThread(action);
                    timer.cancel();
                }
            };
            // A non-daemon timer thread fires once after 1.5 s. The task then hands its work to
            // the UI thread and cancels the timer, which ends its thread.
            timer.schedule(task, 1500L);
        } else {
            boolean settingsFlag = AppSettings.enabled;
            // Without the timer the pool goes straight to showLoadingForDelay with 1200, against
            // 300 for the Random item.
            showLoadingForDelay(1200, frames);
        }
        // Insertion order here decides menu order.
        menuItems.add(new MenuItem(R.drawable.menu_frames));
        // A null or empty inherited photos list shows a toast instead of an empty dialog.
        menuItems.add(new MenuItem(getString(R.string.Recent), R.drawable.hl_recent, new MenuItem.ItemLoadedListener() {
            @Override
            public void onItemClicked(MenuItem item) {
                if (photos != null && photos.size() != 0) {
                    showPhotos(getString(R.string.Recent), photos);
                } else
                    ToastUtils.show(getBaseContext(), "List recent is empty.");
            }
        }, this, true));
        // Random reuses the pool built at the start of initViews, so it covers only the groups
        // whose flags were true then.
        menuItems.add(new MenuItem(getString(R.string.Random), R.drawable.hl_random, new MenuItem.ItemLoadedListener() {
            @Override
            public void onItemClicked(MenuItem item) {
                boolean settingsFlag = AppSettings.enabled;
                showLoadingForDelay(300, frames);
            }
        }));
        // The four groups always in the pool pass true as the last argument and the four optional
        // groups pass false.
        menuItems.add(new MenuItem(getString(R.string.Purple), R.drawable.ico_f_pu, new MenuItem.ItemLoadedListener() {
            public void onItemClicked(MenuItem item) {
                // Each colour click asks FrameCatalog for that group's list rather than slicing
                // the pool.
                pickFrames(item, NE_ItemActivity.this, getString(R.string.Purple), FrameCatalog.getPurpleFrames());
            }
        }, this, true));
        menuItems.add(new MenuItem(getString(R.string.Pink), R.drawable.ico_f_pi, new MenuItem.ItemLoadedListener() {
            public void onItemClicked(MenuItem item) {
                pickFrames(item, NE_ItemActivity.this, getString(R.string.Pink), FrameCatalog.getPinkFrames());
            }
        }, this, true));
        menuItems.add(new MenuItem(getString(R.string.Red), R.drawable.ico_f_re, new MenuItem.ItemLoadedListener() {
            public void onItemClicked(MenuItem item) {
                pickFrames(item, NE_ItemActivity.this, getString(R.string.Red), FrameCatalog.getRedFrames());
            }
        }, this, true));
        menuItems.add(new MenuItem(getString(R.string.Green), R.drawable.ico_f_gr, new MenuItem.ItemLoadedListener() {
            public void onItemClicked(MenuItem item) {
                pickFrames(item, NE_ItemActivity.this, getString(R.string.Green), FrameCatalog.getGreenFrames());
            }
        }, this, true));
        menuItems.add(new MenuItem(getString(R.string.Yealow), R.drawable.ico_f_ya, new MenuItem.ItemLoadedListener() {
            public void onItemClicked(MenuItem item) {
                pickFrames(item, NE_ItemActivity.this, getString(R.string.Yealow), FrameCatalog.getYellowFrames());
            }
        }, this, false));
        menuItems.add(new MenuItem(getString(R.string.Blue), R.drawable.ico_f_bl, new MenuItem.ItemLoadedListener() {
            public void onItemClicked(MenuItem item) {
                pickFrames(item, NE_ItemActivity.this, getString(R.string.Blue), FrameCatalog.getBlueFrames());
            }
        }, this, false));
        menuItems.add(new MenuItem(getString(R.string.White), R.drawable.ico_f_wh, new MenuItem.ItemLoadedListener() {
            public void onItemClicked(MenuItem item) {
                pickFrames(item, NE_ItemActivity.this, getString(R.string.White), FrameCatalog.getWhiteFrames());
            }
        }, this, false));
        menuItems.add(new MenuItem(getString(R.string.Other), R.drawable.ico_f_or, new MenuItem.ItemLoadedListener() {
            public void onItemClicked(MenuItem item) {
                pickFrames(item, NE_ItemActivity.this, getString(R.string.Other), FrameCatalog.getOtherFrames());
            }
        }, this, false));
        menuItems.add(new MenuItem(R.drawable.menu_tool));
        addEffectMenuItem();

        menuItems.add(new MenuItem("Comic", R.drawable.hl_comic, GridCatalog.getComicItems(), 13));
        menuItems.add(new MenuItem(R.drawable.menu_addphoto, 5, getString(R.string.AddPhoto)));
        final ArrayList borders = GridCatalog.getBorderItems();
        // Border items get NoOpAction, so clicking the Border entry triggers nothing of its own.
        menuItems.add(new MenuItem(getString(R.string.Border), R.drawable.menu_borderchange, borders, 7, new NoOpAction()));
        addTextMenuItems(false);
        addPaintMenuItems();
        // show menus
        MenuCatalog.addStoreItem(NE_ItemActivity.this, menuItems, 1);
    }
}
