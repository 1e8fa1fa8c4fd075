/*
 * Exit prompt that fills up to three promo slots from a shuffled ad list and loads a banner.
 * onCreate hides the title and all three slots first, then bindAdSlot reveals each slot it fills
 * together with the title, so both stay hidden when no ads exist. Slot clicks go to
 * BorderColorClickListener with the slot's AdInfo, or to ActionClickListener3 when adInfo is null.
 * When the banner reports a loaded ad, AdReadyListener flips the vfAd view to show it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.github.nikartm.button.FitButton;
import com.next.ads.BannerNE;
import com.next.bean.AdInfo;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.Collections;

import config.AppSettings;
import app.ads.AdHelper;
import promo.PhotoCatalog;
import app.util.DialogUtils;
import util.ViewUtils;

public final class ExitDialog extends Dialog {
    public final Activity activity;

    /**
     * Binds one slot to an ad, or to built-in drawables and text when adInfo is null. If the slot
     * layout, its name view or its icon view is missing, it returns before making anything
     * visible.
     */
    public final void bindAdSlot(int layoutId, int imageId, int nameId, AdInfo adInfo) {
        LinearLayout linearLayout = findViewById(layoutId);
        if (linearLayout == null) {
            return;
        }
        ImageView imageView = findViewById(imageId);
        TextView textView = findViewById(nameId);
        // The background and overlay views use fixed ids shared by all three slots, so every
        // filled slot loads into the same bgimgad1 view.
        ImageView backgroundView = findViewById(R.id.bgimgad1);
        View overlay = findViewById(R.id.bgoverlay);
        if (textView == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        ViewUtils.setVisibility(linearLayout, View.VISIBLE);
        ViewUtils.setVisibility(this, R.id.tvwTitle, View.VISIBLE);
        if (adInfo != null) {
            RequestManager requestManager = Glide.with(this.activity.getApplicationContext());
            String iconUrl = adInfo.iconUrl;
            // The same icon URL loads into both the slot icon and the shared background, each with
            // its own placeholder.
            RequestBuilder iconRequest = requestManager.load(iconUrl).placeholder(R.drawable.gifticon);
            iconRequest.into(imageView);
            Glide.with(this.activity.getApplicationContext()).load(iconUrl).placeholder(R.drawable.bgads).into(backgroundView);
            // The overlay is shown only when a real ad is bound and hidden in the null branch.
            if (overlay != null && overlay.getVisibility() != View.VISIBLE) {
                overlay.setVisibility(View.VISIBLE);
            }
            textView.setText(adInfo.title);
            linearLayout.setOnClickListener(new BorderColorClickListener(this, 0, adInfo));
            return;
        }
        // With no ad, local drawables and a fixed title replace the remote icon.
        imageView.setImageResource(R.drawable.gifticon);
        backgroundView.setImageResource(R.drawable.bgads);
        boolean enabled = AppSettings.enabled;
        textView.setText("HD Photo Editor");
        if (overlay != null && overlay.getVisibility() != View.GONE) {
            overlay.setVisibility(View.GONE);
        }
        linearLayout.setOnClickListener(new ActionClickListener3(1, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogne_exitapp);
        DialogUtils.setupWindow(this);
        FitButton positiveButton = findViewById(R.id.dialog_positive);
        FitButton negativeButton = findViewById(R.id.dialog_negative);
        positiveButton.setOnClickListener(new OkClickListener(1, this));
        negativeButton.setOnClickListener(new MenuClickListener(0, this));
        ViewUtils.setVisibility(this, R.id.tvwTitle, View.GONE);
        ViewUtils.setVisibility(this, R.id.adsframes1, View.GONE);
        ViewUtils.setVisibility(this, R.id.adsframes2, View.GONE);
        ViewUtils.setVisibility(this, R.id.adsframes3, View.GONE);
        // With no catalog, or a null or empty ad list, no slot is bound and the title stays
        // hidden.
        PhotoCatalog photoCatalog = AdHelper.catalog;
        if (photoCatalog != null) {
            ArrayList<AdInfo> ads = photoCatalog.getAds(this.activity);
            if (ads != null && ads.size() > 0) {
                // Shuffling in place gives a random order each time the dialog is created, so
                // different ads can land in the three slots.
                Collections.shuffle(ads);
                try {
                    // Slot k is filled only when at least k ads exist. For example, with three
                    // ads all three slots show, and with one ad only slot 1 shows.
                    if (ads.size() > 0) {
                        bindAdSlot(R.id.adsframes1, R.id.imgad1, R.id.name1, ads.get(0));
                    }
                    if (ads.size() > 1) {
                        bindAdSlot(R.id.adsframes2, R.id.imgad2, R.id.name2, ads.get(1));
                    }
                    if (ads.size() > 2) {
                        bindAdSlot(R.id.adsframes3, R.id.imgad3, R.id.name3, ads.get(2));
                    }
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        }
        BannerNE bannerNE = findViewById(R.id.bannerView);
        if (bannerNE != null) {
            bannerNE.setReadyListener(new AdReadyListener(this));
            bannerNE.load();
        }
        // Tapping outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final void cancel() {
        super.cancel();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
    }

    /**
     * Uses the DialogTheme style; activity is kept for the Glide context and for getAds.
     */
    public ExitDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
    }
}
