/*
 * Shows the activity's banner ad once it has loaded. Failures and closes are ignored.
 */
package app.gallery;

import com.next.ads.BannerNE;
import com.next.main.NE_GridActivity;

import app.ads.AdHelper;

public final class BannerAdListener implements BannerNE.BannerListener {
    public final NE_GridActivity activity;

    @Override
    public final void onAdFailed() {}
    @Override
    public final void onAdClosed() {}
    @Override
    public final void onAdLoaded() {
        // The banner is shown only while AdHelper.catalog is set; otherwise the loaded ad stays
        // hidden.
        if (AdHelper.catalog != null) {
            this.activity.bannerAd.show();
        }
    }

    public BannerAdListener(NE_GridActivity activity) {
        this.activity = activity;
    }
}
