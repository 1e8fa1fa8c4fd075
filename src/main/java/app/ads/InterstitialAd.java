// Stand-in for the interstitial ad service: never ready, so callers take their no-ad path.
package app.ads;

import android.app.Activity;

public final class InterstitialAd {
    public InterstitialAd(Activity a) {
    }

    public boolean isReady() {
        return false;
    }

    public void load() {
    }

    public void show(AdCloseCallback cb) {
        cb.onAdClosed();
    }

    public interface AdCloseCallback {
        void onAdClosed();
    }
}
