package app.gallery;

import android.net.Uri;

import catalog.EditorCatalog;

import app.ads.InterstitialAd;

/**
 * Interstitial ad close callback that passes the saved image on once the ad is dismissed.
 */
public final class SaveAfterAdListener implements InterstitialAd.AdCloseCallback {

    public final PhotoEditorActivity activity;

    public final Uri uri;

    public SaveAfterAdListener(PhotoEditorActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onAdClosed() {
        // The uri goes to EditorCatalog.openResult only once the interstitial is closed.
        EditorCatalog.openResult(activity, uri);
    }
}
