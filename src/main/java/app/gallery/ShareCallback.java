package app.gallery;

import android.app.Activity;
import android.net.Uri;

import app.ads.InterstitialAd;
import app.dialog.AdDialog;
import catalog.EditorCatalog;
import com.next.main.NE_GridActivity;

/**
 * onAdClosed assumes an NE_GridActivity and onConfirm a PhotoEditorActivity. Any other pairing
 * throws ClassCastException. Both pass the same uri to EditorCatalog.openResult.
 */
public final class ShareCallback implements InterstitialAd.AdCloseCallback, AdDialog.AdDialogCallback {
    public final Activity activity;
    public final Uri uri;

    public ShareCallback(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onAdClosed() {
        NE_GridActivity activity = (NE_GridActivity) this.activity;

        EditorCatalog.openResult(activity, this.uri);
    }

    @Override
    public final void onConfirm() {
        PhotoEditorActivity activity = (PhotoEditorActivity) this.activity;

        EditorCatalog.openResult(activity, this.uri);
    }
}
