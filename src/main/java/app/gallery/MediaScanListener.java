/*
 * Media-scanner client whose connect and scan-complete callbacks both do nothing, so a scan using
 * it has no follow-up action.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {


    @Override
    public final void onMediaScannerConnected() {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
