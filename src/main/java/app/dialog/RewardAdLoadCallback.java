package app.dialog;

import android.widget.Toast;

import app.adload.LoadHandler;
import app.admob.LoadFailure;
import app.prefs.PrefsHelper;
import app.reward.RewardVideo;

public final class RewardAdLoadCallback extends LoadHandler {
    public final RewardUnlockDialog owner;

    public RewardAdLoadCallback(RewardUnlockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(Object data) {
        RewardVideo rewardedAd = (RewardVideo) data;

        RewardUnlockDialog rd = owner;
        // The ad is kept even during a countdown, so when the countdown ends the button offers it.
        rd.rewardAd = rewardedAd;
        // While a countdown is active, the button is left as the countdown set it.
        if (PrefsHelper.getPrefs(rd.activity).getLong("CountdownDialogRewand", -1) != -1) {
            return;
        }
        rd.unlockButton.setEnabled(true);
        rd.unlockButton.c("Show Video Ad");
        // Show and close events for this ad go to RewardAdCallback, which starts the next
        // countdown on close.
        rd.rewardAd.setContentCallback(new RewardAdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadFailure error) {
        RewardUnlockDialog rd = owner;
        Toast.makeText(rd.activity, "Rewarded Failed To Load", Toast.LENGTH_LONG).show();
        // Cleared so the end of a countdown starts a fresh load.
        rd.rewardAd = null;
    }
}
