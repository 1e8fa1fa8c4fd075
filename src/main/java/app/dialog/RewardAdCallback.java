/*
 * Follows a loaded rewarded ad while it is on screen and, when it closes, starts the wait before
 * the next one. On close it notifies the dialog's listener and works out an end time from a stored
 * delay that grows through 1, 2 and then 3 minutes. It saves that end time, disables the unlock
 * button and starts a one-second CountDownTimer showing the time left. When the timer ends, the
 * button is enabled again and either offers the held ad or starts a new load.
 */
package app.dialog;

import android.os.CountDownTimer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.next.womendayphotoframes.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.prefs.PrefsHelper;
import config.AppSettings;
import app.util.PrefsUtils;

public final class RewardAdCallback extends FullScreenContentCallback {
    public final RewardAdLoadCallback loadCallback;

    public RewardAdCallback(RewardAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    // The ad is on screen.
    @Override
    public void onAdShowedFullScreenContent() {
        AppSettings.isAdShowing = true;
    }

    // The ad was closed: start the countdown before the next ad.
    @Override
    public void onAdDismissedFullScreenContent() {
        AppSettings.isAdShowing = false;

        // All the state changed below lives on the dialog that owns the load callback.
        RewardUnlockDialog rd = loadCallback.owner;
        if (rd.listener != null) {
            rd.listener.onAdStarted();
        }

        rd.calendar.setTime(new Date());
        // The delay defaults to 60000 ms when nothing is stored.
        int countRewand = PrefsUtils.getInt(1 * 60 * 1000, rd.activity, "CountRewand");
        long timeRewand = rd.calendar.getTimeInMillis() + countRewand;
        // Each close lengthens the next delay. 60000 is used and 120000 stored, then 120000 is
        // used and 180000 stored, and 180000 then stays. Three closes therefore wait 1, 2 and 3
        // minutes.
        if (countRewand == 1 * 60 * 1000) {
            PrefsUtils.putInt(2 * 60 * 1000, rd.activity, "CountRewand");
        } else if (countRewand == 2 * 60 * 1000) {
            PrefsUtils.putInt(3 * 60 * 1000, rd.activity, "CountRewand");
        }

        PrefsUtils.saveCountdown(rd.activity, timeRewand);

        rd.unlockButton.setEnabled(false);
        // The end time is read back, with -1 as the default when none is present.
        long timeUnlock = PrefsHelper.getPrefs(rd.activity).getLong("CountdownDialogRewand", -1L);
        if (timeUnlock - rd.calendar.getTimeInMillis() > 0) {
            // A timer that is already running is left as is, so only one countdown updates the
            // button.
            if (rd.countdownTimer == null) {
                rd.countdownTimer = new CountDownTimer(timeUnlock - rd.calendar.getTimeInMillis(), 1 * 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows minutes and seconds within the hour: 125000 ms gives 2 and 5,
                        // shown as 02:05.
                        rd.unlockButton.setText("" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }

                    @Override
                    public void onFinish() {
                        loadCallback.owner.unlockButton.setEnabled(true);
                        // saveCountdown gets -1, the value that show() and the load callback treat
                        // as no cooldown.
                        PrefsUtils.saveCountdown(rd.activity, -1L);
                        if (rd.rewardAd != null) {
                            rd.unlockButton.setText("Show Video Ad");
                        } else {
                            rd.unlockButton.setText(rd.activity.getString(R.string.Loading));
                            rd.loadRewardAd();
                        }
                        // Clearing the field lets a later countdown create a new timer.
                        rd.countdownTimer = null;
                    }
                }.start();
            }
        } else {
            // An end time already in the past is cleared at once.
            PrefsUtils.saveCountdown(rd.activity, -1L);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError failure) {
    }
}
