/*
 * Offers a rewarded video ad to unlock a feature, above a grid previewing up to 18 photos. The
 * constructor starts the ad load, and RewardAdLoadCallback stores the ad and enables the button
 * unless a cooldown end time is pending. RewardAdCallback starts a growing cooldown when the ad
 * closes, and UnlockRewardHandler shows thanks and sets a four-minute cooldown on reward. show()
 * reads any pending end time from the CountdownDialogRewand preference and resumes a mm:ss
 * CountDownTimer on the button. Those callbacks share and change rewardAd, countdownTimer,
 * unlockButton and calendar directly, and listener is told of unlock, ad close and dismiss.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.github.nikartm.button.FitButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.next.bean.NE_Photo;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.prefs.PrefsHelper;
import config.AppSettings;
import app.util.DialogUtils;
import app.util.PrefsUtils;
import util.ViewUtils;

/**
 * Dialog that offers a rewarded video ad to unlock a feature.
 */
public final class RewardUnlockDialog extends Dialog {
    /**
     * The host activity supplies the context for preferences, strings, toasts and image loads.
     */
    public final Activity activity;

    /**
     * Starts an asynchronous load with a fresh RewardAdLoadCallback, which stores the ad in
     * rewardAd when it arrives. It is called from the constructor and whenever the button is reset
     * while no ad is held.
     */
    public void loadRewardAd() {
        activity.getString(R.string.admob_test_rewand);
        String adUnitId = getContext().getString(R.string.admob_rewand);
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardAdLoadCallback rewardedCallback = new RewardAdLoadCallback(this);
        RewardedAd.load(
                getContext(),
                adUnitId,
                adRequest,
                rewardedCallback);
    }

    /**
     * Upper bound on the preview items that setPhotos copies.
     */
    public final int maxPreviewCount = 18;

    /**
     * An inner class, so it reads the dialog's photos list, colors and inflater directly.
     */
    public final class PhotoGridAdapter extends BaseAdapter {
        /**
         * One 300 ms cross-fade, shared by every row's image load.
         */
        public final DrawableCrossFadeFactory transitionOptions = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        {
            activity.getResources().getDimensionPixelOffset(R.dimen.wh_item_drewand);
            activity.getResources().getDimensionPixelOffset(R.dimen.wh_item_drewand);

        }

        /**
         * The count is photos.size(), which setPhotos caps at maxPreviewCount.
         */
        @Override
        public int getCount() {
            if (photos != null) {
                return photos.size();
            } else {
                return assetPhotos.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new row inflates the layout and caches its ImageView in the tag,
            // and a recycled row reuses the cached one.
            final GridItemHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_dialog_rewand, parent, false);
                holder = new GridItemHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }
            // backgroundColor must be a string that Color.parseColor accepts, or this throws
            // IllegalArgumentException.
            holder.image.setBackgroundColor(Color.parseColor(backgroundColor));

            NE_Photo item = photos.get(position);
            String imageUrl = item.getUrl();

            // Asset images are always local; remote ones may switch to the mirror server.
            if (!imageUrl.contains("android_asset")) {
                if (AppSettings.server == 2){
                    imageUrl = item.getServer2Url();
                }else {
                    imageUrl = item.getUrl();
                }
            }

            // Glide clears any earlier request on the same ImageView, so a recycled row does not
            // end up with an older image.
            Glide.with(activity.getApplicationContext())
                    .load(imageUrl)
                    .placeholder(placeholderColor)
                    .transition(DrawableTransitionOptions.withCrossFade(transitionOptions))
                    .error(R.drawable.bgimgloaderor2)
                    .centerInside()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // failCount is shared static state, so failures add up across all
                            // grids and dialogs.
                            AppSettings.failCount++;
                            // Only when the count reaches exactly 10 does this switch to server 2,
                            // show the toast and rebind the rows, so getView then uses
                            // getServer2Url.
                            if (AppSettings.failCount == 10) {
                                AppSettings.server =2;
                                Toast.makeText(getOuter().activity, R.string.SwitchServer, Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();
                            }
                            // Returning false lets Glide go on to show the error drawable.
                            return false;
                        }
                    })
                    .into(holder.image);
                return convertView;
                }

                    public final class GridItemHolder {
                        public ImageView image;
                    }

                    /**
                     * Lets the anonymous Glide listener reach the dialog's activity.
                     */
                    final RewardUnlockDialog getOuter(){
                        return RewardUnlockDialog.this;
                    }
                    }


                    /**
                     * Hooks for the dialog's owner: onUnlocked after a reward, onAdStarted when an
                     * ad closes, and onDismissed on every dismiss or cancel.
                     */
                    public interface UnlockListener{
                    void onUnlocked();
                    void onAdStarted();
                    void onDismissed();
                }

                    /**
                     * May be null, and every call site checks it first.
                     */
                    public UnlockListener listener;

                    /**
                     * Applied to each preview's background and reset to transparent by show().
                     */
                    public String backgroundColor;
                    /**
                     * A color resource id, not a color value, used as the Glide placeholder.
                     */
                    public int placeholderColor;

                    public GridView gridView;

                    public final ArrayList<NE_Photo> photos = new ArrayList<> ();
                    public final ArrayList<NE_Photo> assetPhotos = new ArrayList<> ();
                    public PhotoGridAdapter adapter;
                    /**
                     * Set in onCreate; show() and the ad callbacks reset it to the current time before
                     * working out a countdown.
                     */
                    public Calendar calendar;
                    /**
                     * Found in onCreate and changed by the ad callbacks and UnlockRewardHandler,
                     * so it is only set once the dialog has been created.
                     */
                    public FitButton unlockButton;
                    /**
                     * Null until a load succeeds, and set back to null when a load fails.
                     */
                    public RewardedAd rewardAd;
                    /**
                     * Non-null only while a countdown runs. Both this dialog and RewardAdCallback
                     * check it before starting a timer, and onFinish clears it.
                     */
                    public CountDownTimer countdownTimer;

                    public RewardUnlockDialog(Activity activity) {
                        super(activity, R.style.DialogTheme);

                        backgroundColor = "#00000000";
                        placeholderColor = R.color.grey;
                        this.activity = activity;
                        // The load starts before the dialog is shown, so the ad may be ready by
                        // the time the button appears.
                        loadRewardAd();
                    }

                    @Override
                    public void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        setContentView(R.layout.dialogne_setup_rewand);
                        DialogUtils.setupWindow(this);

                        setCanceledOnTouchOutside(true);

                        unlockButton = (FitButton) findViewById(R.id.dialog_positive);
                        // The calendar must exist before show() or any callback reads it.
                        calendar = Calendar.getInstance();
                        calendar.setTime(new Date());

                        FitButton btnNe = (FitButton) findViewById(R.id.dialog_negative);
                        // Until an ad arrives the button reads Loading, and the load callback
                        // enables it later.
                        if (rewardAd == null) {
                            unlockButton.setText(R.string.Loading);
                        }
                        // Taps go to ShowAdClickListener and the negative button to
                        // PickerCallback, and both hold this dialog.
                        unlockButton.setOnClickListener(new ShowAdClickListener(this));
                        btnNe.setOnClickListener(new PickerCallback(this));

                        gridView = (GridView) findViewById(R.id.lvItem);
                        adapter = new PhotoGridAdapter();

                        if (photos == null && assetPhotos == null) {
                            ViewUtils.setVisibility(gridView, View.GONE);
                        } else {
                            // The adapter is attached here so the grid shows whatever photos
                            // already holds.
                            gridView.setAdapter(adapter);
                            ViewUtils.setVisibility(gridView, View.VISIBLE);
                        }
                    }

                    @Override
                    public void show() {
                        backgroundColor = "#00000000";
                        placeholderColor = R.color.grey;
                        // The first show() creates the dialog through onCreate, so the views and
                        // calendar used below exist.
                        super.show();

                        if (photos != null || assetPhotos != null) {
                            // Items fade in one after another, each column and row starting a
                            // fifth of the animation's length after the previous one.
                            GridLayoutAnimationController animation = new GridLayoutAnimationController(AnimationUtils.loadAnimation(activity, R.anim.alpha0to100), 0.2f, 0.2f);
                            gridView.setLayoutAnimation(animation);
                        }
                        // The button is made visible again because UnlockRewardHandler hides it
                        // after a reward.
                        unlockButton.setVisibility(View.VISIBLE);
                        // A stored end time other than -1 means a cooldown is pending, so the
                        // button is disabled until it ends.
                        if (PrefsHelper.getPrefs(activity).getLong("CountdownDialogRewand", -1) != -1) {
                            unlockButton.setEnabled(false);
                            long timeUnlock = PrefsHelper.getPrefs(activity).getLong("CountdownDialogRewand", -1);
                            // The remaining time is measured from the current clock.
                            calendar.setTime(new Date());
                            if (timeUnlock - calendar.getTimeInMillis() > 0) {
                                // A timer still running from an earlier show is kept rather than
                                // doubled.
                                if (countdownTimer == null) {
                                    // Ticks once a second until the stored end. For example, an
                                    // end 90000 ms ahead starts at 01:30.
                                    countdownTimer = new CountDownTimer(timeUnlock - calendar.getTimeInMillis(), 1 * 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            unlockButton.setText("" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                                        }

                                        @Override
                                        public void onFinish() {
                                            // When the time is up, the button is enabled and the
                                            // end time is cleared with -1. Then the held ad is
                                            // offered or a new load begins.
                                            unlockButton.setEnabled(true);
                                            PrefsUtils.saveCountdown(activity, -1);
                                            if (rewardAd != null) {
                                                unlockButton.setText("Show Video Ad");
                                            } else {
                                                unlockButton.setText(activity.getString(R.string.Loading));
                                                loadRewardAd();
                                            }
                                            countdownTimer = null;
                                        }
                                    }.start();
                                }
                            } else {
                                // An end time that has already passed is cleared, so later checks
                                // see no cooldown.
                                PrefsUtils.saveCountdown(activity, -1);
                                // The countdown is over, so the button is set as at its end.
                                unlockButton.setEnabled(true);
                                if (rewardAd != null) {
                                    unlockButton.setText("Show Video Ad");
                                } else {
                                    unlockButton.setText(activity.getString(R.string.Loading));
                                    loadRewardAd();
                                }
                            }

                        } else {
                            // With no cooldown, a held ad is offered, or else a load starts and
                            // its callback enables the button.
                            if (rewardAd != null) {
                                unlockButton.setText("Show Video Ad");
                                unlockButton.setEnabled(true);
                            } else {
                                unlockButton.setText(activity.getString(R.string.Loading));
                                loadRewardAd();
                            }
                        }

                        TextView textViewMess = (TextView) findViewById(R.id.tvwMess);
                        // The message is reset on each show, replacing the thank-you text that
                        // UnlockRewardHandler sets.
                        textViewMess.setText(R.string.ViewAdToUnlock);
                    }

                    @Override
                    public void cancel() {
                        // super.cancel() calls dismiss(), which tells the listener once.
                        super.cancel();
                    }

                    @Override
                    public void dismiss() {
                        // The listener is told only after the window has closed.
                        super.dismiss();
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    }

                        /**
                         * Takes a raw list whose items must be NE_Photo, or the cast below throws
                         * ClassCastException. gridView comes from onCreate, so call this after the
                         * dialog has been created.
                         */
                        public void setPhotos(List photos) {
                        // A null list hides the grid and shows the lock view, leaving the earlier
                        // photos in place.
                        if (photos == null) {
                        ViewUtils.setVisibility(gridView, View.GONE);
                        ViewUtils.setVisibility(this, R.id.lock, View.VISIBLE);

                        return;
                        }
                        ViewUtils.setVisibility(gridView, View.VISIBLE);
                        ViewUtils.setVisibility(this, R.id.lock, View.GONE);
                        // Both lists are emptied, so only the new photos are shown.
                        this.photos.clear();
                        assetPhotos.clear();
                        if (photos.size() > 0) {
                        // Copies at most maxPreviewCount items: 25 photos give the first 18, and 5
                        // give all 5.
                        for (int i = 0, size = photos.size() < maxPreviewCount ? photos.size() : maxPreviewCount; i < size; i++) {
                        this.photos.add((NE_Photo) photos.get(i));
                        }
                        }

                        // The adapter made in onCreate is reused, and a new one is made only if
                        // none exists.
                        if (adapter == null) {
                        adapter = new PhotoGridAdapter();
                        }
                        // Setting the adapter again and notifying rebinds every row to the new
                        // list.
                        gridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    }
