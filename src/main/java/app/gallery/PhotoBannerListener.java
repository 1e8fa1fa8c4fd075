package app.gallery;

import android.view.View;

import com.next.ads.BannerNE;
import util.ViewUtils;
import app.ads.AdHelper;

public final class PhotoBannerListener implements BannerNE.BannerListener {
    public final PhotoEditorActivity host;
    public PhotoBannerListener(PhotoEditorActivity host) { this.host = host; }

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
        View photoView = this.host.photoImage;
        if (photoView != null) {
            // Without a banner the panels are arranged again around the photo.
            PhotoEditorActivity editor = this.host;
            photoView.post(() -> ViewUtils.arrangeViews(editor.mainPanel, editor.panelFrame, editor.photoImage, editor.layerItems, editor.overlayImage, editor.borderImage));
        }
    }

    @Override
    public final void onAdClosed() {}
}
