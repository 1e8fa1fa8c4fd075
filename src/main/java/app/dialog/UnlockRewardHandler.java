/*
 * Runs when the user earns the reward from the dialog's ad. It swaps the message for an
 * unlocked-and-thanks text, hides the unlock button, saves a cooldown end four minutes ahead and
 * tells the listener.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.next.womendayphotoframes.R;

import java.util.Date;

import app.util.PrefsUtils;

public final class UnlockRewardHandler implements OnUserEarnedRewardListener {
    public final RewardUnlockDialog dialog;

    public UnlockRewardHandler(RewardUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardUnlockDialog rd = dialog;
        ((TextView) rd.findViewById(R.id.tvwMess)).setText(rd.activity.getString(R.string.Thefeatureisunlocked) + " " + rd.activity.getString(R.string.Thankyou));
        rd.unlockButton.setVisibility(View.GONE);
        rd.calendar.setTime(new Date());
        // 4 * 60 * 1000 is 240000 ms past now, passed to saveCountdown like the end times set
        // after an ad closes.
        PrefsUtils.saveCountdown(rd.activity, rd.calendar.getTimeInMillis() + 4 * 60 * 1000);

        if (rd.listener != null) {
            rd.listener.onUnlocked();
        }
    }
}
