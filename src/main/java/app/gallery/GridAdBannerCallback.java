/*
 * Serves two callbacks for the grid activity. When the screen size is ready, it finds the banner
 * view, stores it as the activity's bannerAd and starts loading it. When the border dialog
 * delivers a bitmap, the bitmap is added as a layer.
 */
package app.gallery;

import android.graphics.Bitmap;

import com.next.ads.BannerNE;
import com.next.main.NE_GridActivity;
import com.next.womendayphotoframes.R;

import app.dialog.BorderDialog;
import app.ads.Dimens;

public final class GridAdBannerCallback implements Dimens.Callback, BorderDialog.BorderCallback {
    public final NE_GridActivity activity;

    @Override
    public final void onReady() {
        BannerNE bannerNE = activity.findViewById(R.id.bannerView);
        activity.bannerAd = bannerNE;
        // If the layout has no bannerView, bannerAd stays null and no ad is loaded.
        if (bannerNE != null) {
            // The listener is set before load so that a ready event cannot arrive before
            // anything is listening.
            bannerNE.setReadyListener(new BannerAdListener(activity));
            activity.bannerAd.load();
        }
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        activity.addLayerBitmap(bitmap);
    }

    public GridAdBannerCallback(NE_GridActivity gridActivity) {
        this.activity = gridActivity;
    }
}
