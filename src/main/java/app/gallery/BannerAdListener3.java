package app.gallery;

import com.next.ads.BannerNE;
import com.next.main.NE_BlurActivity;

import app.ads.AdHelper;

/**
 * Banner ad listener for NE_BlurActivity.
 */
public final class BannerAdListener3 implements BannerNE.BannerListener {

    public final NE_BlurActivity activity;

    public BannerAdListener3(NE_BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        // The banner is shown only while AdHelper.catalog is set. Failure and close events are
        // ignored.
        if (AdHelper.catalog != null) {
            activity.bannerAd.show();
        }
    }

    @Override
    public final void onAdFailed() {
    }

    @Override
    public final void onAdClosed() {
    }
}
