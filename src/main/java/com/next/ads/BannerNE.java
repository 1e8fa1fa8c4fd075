// Stand-in for the app's banner ad view (an ad service): it never gets an ad, so load() reports a failure.
package com.next.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerNE extends FrameLayout {
    /**
     * Receives the load outcome; while it is null, load() reports nothing.
     */
    private BannerListener readyListener;

    public BannerNE(Context context) {
        super(context);
    }

    public BannerNE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadyListener(BannerListener listener) {
        readyListener = listener;
    }

    public void load() {
        // The failure is posted to the view's message queue, so onAdFailed arrives after load()
        // returns, on the UI thread; this class never calls onAdLoaded or onAdClosed.
        post(() -> {
            if (readyListener != null) {
                readyListener.onAdFailed();
            }
        });
    }

    /**
     * Only makes the view visible; it does not check whether an ad loaded.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public interface BannerListener {
        void onAdLoaded();

        void onAdFailed();

        void onAdClosed();
    }
}
