/*
 * Builds an ad dialog whose cancel button counts down through ButtonCountdownTimer, and whose
 * content is one ad from a shuffled list from AdHelper.catalog. onCreate hides the title, then
 * bindAd fills the icon, background and name, shows the title and wires the confirm button. If the
 * catalog or list is null or empty, bindAd is never called and the title stays hidden. The owner
 * activity supplies the Glide context, strings and the ad list.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.nikartm.button.FitButton;
import com.next.bean.AdInfo;
import com.next.womendayphotoframes.R;

import java.util.ArrayList;
import java.util.Collections;

import app.actions.ClickAction;
import app.ads.AdHelper;
import app.listeners.AdClickListener;
import config.AppSettings;
import app.util.DialogUtils;
import util.ViewUtils;

/**
 * Shows one randomly chosen ad from AdHelper.catalog. Touching outside does not close it, so
 * the user must use one of its buttons.
 */
public final class AdDialog extends Dialog {

    public final Activity owner;
    public final AdDialogCallback listener;

    /**
     * Returns with nothing changed if the name or icon view is missing from the layout. Otherwise
     * it shows the title and either binds adInfo or, for null, falls back to built-in drawables
     * and a fixed name.
     */
    public final void bindAd(AdInfo adInfo) {

        ImageView iconView = findViewById(R.id.imgad1);
        TextView nameView = findViewById(R.id.name1);
        ImageView backgroundView = findViewById(R.id.bgimgad1);
        View overlay = findViewById(R.id.bgoverlay);
        FitButton confirmButton = findViewById(R.id.confirm_button);
        if (nameView == null)
            return;

        if(iconView == null)
            return;

        ViewUtils.setVisibility(this, R.id.tvwTitle, View.VISIBLE);

        if (adInfo != null) {
            // The same icon URL feeds both the small icon and the background, and each has its own
            // placeholder until loading ends.
            Glide.with(owner.getApplicationContext()).load(adInfo.iconUrl)
                    .placeholder(R.drawable.gifticon).into(iconView);
            Glide.with(owner.getApplicationContext()).load(adInfo.iconUrl)
                    .placeholder(R.drawable.bgads).into(backgroundView);
            if (overlay != null && overlay.getVisibility() != View.VISIBLE)
                overlay.setVisibility(View.VISIBLE);
            nameView.setText(adInfo.title);
            // The confirm button gets AdClickListener with this ad and mode 1; the null branch
            // uses ClickAction with mode 2 instead.
            confirmButton.setOnClickListener(new AdClickListener(this, adInfo, 1));
        } else {
            iconView.setImageResource(R.drawable.gifticon);
            backgroundView.setImageResource(R.drawable.bgads);
            boolean isPremium = AppSettings.enabled;
            String appName = "HD Photo Editor";
            nameView.setText(appName);
            // The overlay is hidden when no ad is bound and shown when one is, and it is only
            // touched if the layout contains it.
            if (overlay != null && overlay.getVisibility() != View.GONE)
                overlay.setVisibility(View.GONE);

            confirmButton.setOnClickListener(new ClickAction(2, this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialogne_ad);
        DialogUtils.setupWindow(this);
        FitButton cancelButton = findViewById(R.id.cancel_button);
        if (cancelButton != null)
            new ButtonCountdownTimer(this, cancelButton, owner.getString(R.string.NoThank)).start();

        // Kept hidden until bindAd runs, so the title appears only once an ad or the fallback is
        // bound.
        ViewUtils.setVisibility(this, R.id.tvwTitle, View.GONE);

        if (AdHelper.catalog != null) {
            ArrayList<AdInfo> adList = AdHelper.catalog.getAds(owner);
            if (adList != null && adList.size() > 0) {
                // Shuffling the list from getAds and taking index 0 shows a random ad each time
                // the dialog is created.
                Collections.shuffle(adList);
                try {
                if (adList.size() > 0)
                    bindAd(adList.get(0));
                } catch (IndexOutOfBoundsException ignored) {}
            }
        }

        setCanceledOnTouchOutside(false);
    }

    public AdDialog(Activity owner, AdDialogCallback listener) {
        // Uses DialogTheme, the same style FrameDialog uses.
        super(owner, R.style.DialogTheme);

        this.owner = owner;
        this.listener = listener;
    }

    public interface AdDialogCallback {

        void onConfirm();
    }
}
