package com.next.main;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final MApp.AppOpenAdHolder owner;

    public AppOpenAdLoadCallback(MApp.AppOpenAdHolder holder) {
        super();
        this.owner = holder;
    }

    /**
     * On load success the ad is stored, isLoading is cleared and the load time is recorded in
     * epoch milliseconds.
     */
    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        owner.ad= ad;
                        owner.isLoading = false;
        owner.app.loadTime=(( new Date()).getTime());
    }

    /**
     * On load failure the error's message is logged and isLoading is cleared. No ad or load time
     * is stored.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("AppOpenAdManager",loadAdError.getMessage());
                        owner.isLoading= false;
    }
}
