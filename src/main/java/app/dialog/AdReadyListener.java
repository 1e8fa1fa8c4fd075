/*
 * Banner callback for ExitDialog: when an ad loads, the vfAd flipper switches to child 1 to reveal
 * it, while failed and closed ads leave the flipper unchanged.
 */
package app.dialog;

import android.widget.ViewFlipper;

import com.next.ads.BannerNE;
import com.next.womendayphotoframes.R;

public final class AdReadyListener implements BannerNE.BannerListener {
    public final ExitDialog dialog;

    public AdReadyListener(ExitDialog exitDialog) {
        dialog = exitDialog;
    }

    @Override
    public final void onAdFailed() {
    }

    @Override
    public final void onAdLoaded() {
        ((ViewFlipper) dialog.findViewById(R.id.vfAd)).setDisplayedChild(1);
    }

    @Override
    public final void onAdClosed() {
    }
}
