package app.gallery;

import android.view.View;

import com.next.ads.BannerNE;
import util.ViewUtils;
import app.ads.AdHelper;

public final class PhotoBannerListener implements BannerNE.BannerListener {
    public final PhotoEditorActivity host;
    public PhotoBannerListener(PhotoEditorActivity h) { this.host = h; }

    @Override
    public final void onAdLoaded() {
        // The banner is shown only when AdHelper.catalog exists.
        if (AdHelper.catalog != null) {
            this.host.adView.show();
        }
    }

    @Override
    public final void onAdFailed() {
        // If photoView is null, the failure is ignored.
        View pv = this.host.photoImage;
        if (pv != null) {
            // Without a banner the panels are arranged again around the photo.
            PhotoEditorActivity h = this.host;
            pv.post(() -> ViewUtils.arrangeViews(h.mainPanel, h.panelFrame, h.photoImage, h.layerItems, h.overlayImage, h.borderImage));
        }
    }

    @Override
    public final void onAdClosed() {}
}
