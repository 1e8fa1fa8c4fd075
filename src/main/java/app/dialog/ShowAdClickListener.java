/*
 * Shows the owner dialog's rewarded ad, with UnlockRewardHandler handling the reward.
 */
package app.dialog;

import android.view.View;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Shows the reward ad, if one is loaded.
 */
public final class ShowAdClickListener implements View.OnClickListener {
    public final RewardUnlockDialog owner;

    public ShowAdClickListener(RewardUnlockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        RewardUnlockDialog ad = owner;
        RewardedAd rewardAd = ad.rewardAd;
        // A click before an ad has loaded does nothing.
        if (rewardAd != null) {
            rewardAd.show(ad.activity, new UnlockRewardHandler(ad));
        }

    }
}
