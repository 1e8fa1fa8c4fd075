package app.dialog;

import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.prefs.PrefsHelper;

public final class RewardAdLoadCallback extends RewardedAdLoadCallback {
    public final RewardUnlockDialog owner;

    public RewardAdLoadCallback(RewardUnlockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        RewardUnlockDialog rd = owner;
        // The ad is kept even during a countdown, so when the countdown ends the button offers it.
        rd.rewardAd = rewardedAd;
        // Show and close events for this ad go to RewardAdCallback, which starts the next
        // countdown on close. This holds too for an ad that loads during a countdown.
        rd.rewardAd.setFullScreenContentCallback(new RewardAdCallback(this));
        // While a countdown is active, the button is left as the countdown set it.
        if (PrefsHelper.getPrefs(rd.activity).getLong("CountdownDialogRewand", -1) != -1) {
            return;
        }
        rd.unlockButton.setEnabled(true);
        rd.unlockButton.setText("Show Video Ad");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        RewardUnlockDialog rd = owner;
        Toast.makeText(rd.activity, "Rewarded Failed To Load", Toast.LENGTH_LONG).show();
        // Cleared so the end of a countdown starts a fresh load.
        rd.rewardAd = null;
    }
}
