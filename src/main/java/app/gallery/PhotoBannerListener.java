package app.gallery;

import android.view.View;

import com.next.ads.BannerNE;
import helper.AdHelper;

public final class PhotoBannerListener implements BannerNE.BannerListener {
    public final PhotoEditorActivity host;
    public PhotoBannerListener(PhotoEditorActivity h) { this.host = h; }

    @Override
    public final void onAdLoaded() {
        // The banner is loaded only when AdHelper.instance exists.
        if (AdHelper.instance != null) {
            this.host.adBanner.load();
        }
    }

    @Override
    public final void onAdFailed() {
        // If photoView is null, the failure is ignored.
        View pv = this.host.photoView;
        if (pv != null) {
            pv.post(new androidx.appcompat.widget.n2_2(1, this));
        }
    }

    @Override
    public final void onAdClicked() {}
}
