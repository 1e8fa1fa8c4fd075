/*
 * Switches the main screen's ad ViewFlipper by banner outcome: child 0 when an ad loads, which
 * also calls onBannerShown, and child 1 when it fails; closing does nothing.
 */
package app.gallery;

import android.widget.ViewFlipper;

import com.next.ads.BannerNE;
import com.next.main.NE_MainActivity;
import com.next.womendayphotoframes.R;

public final class BannerAdListener2 implements BannerNE.BannerListener {
    public final NE_MainActivity activity;

    public BannerAdListener2(NE_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        ViewFlipper viewFlipper = this.activity.findViewById(R.id.vfAd);
        if (viewFlipper != null) {
            viewFlipper.setDisplayedChild(0);
        }

        // onBannerShown runs even when the layout has no vfAd flipper.
        activity.onBannerShown();
    }

    @Override
    public final void onAdFailed() {
        // Both callbacks null-check the lookup, so a layout without vfAd is skipped without error.
        ViewFlipper viewFlipper = this.activity.findViewById(R.id.vfAd);
        if (viewFlipper != null) {
            viewFlipper.setDisplayedChild(1);
        }
    }

    @Override
    public final void onAdClosed() {
    }
}
