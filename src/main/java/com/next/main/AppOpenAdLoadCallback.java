package com.next.main;

import android.util.Log;

import java.util.Date;

import u3.k_2;

public final class AppOpenAdLoadCallback extends w3.a_2.a_3 {
    public final MApp.AppOpenAdHolder owner;

    public AppOpenAdLoadCallback(MApp.AppOpenAdHolder aoa) {
        super();
        this.owner = aoa;
    }

    /**
     * On load success the ad is stored, isLoading is cleared and the load time is recorded in
     * epoch milliseconds.
     */
    @Override
    public final void f(Object ad0) {
        w3.a_2 ad = (w3.a_2) ad0;

        owner.ad= ad;
                        owner.isLoading = false;
        owner.app.loadTime=(( new Date()).getTime());
    }

    /**
     * On load failure the error's b field is logged and isLoading is cleared. No ad or load time
     * is stored.
     */
    @Override
    public final void d(k_2 loadAdError) {
        Log.d("AppOpenAdManager",loadAdError.b);
                        owner.isLoading= false;
    }
}
