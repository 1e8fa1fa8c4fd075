/*
 * Builds an ObjectBox store without a generated model and publishes it in the static
 * BoxHolder.boxStore field. AppOpenAdHolder keeps an app-open ad and its loading flag tied to this
 * application.
 */
package com.next.main;

import android.app.Application;

import com.google.android.gms.ads.appopen.AppOpenAd;

import io.objectbox.BoxStoreBuilder;
import utils.BoxHolder;

/**
 * The application: opens the photo store before any screen reads it.
 */
public class MApp extends Application {
    /** When the app-open ad was last loaded, in epoch milliseconds. */
    public long loadTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity's onCreate, which is what makes the static
        // field ready for screens.
        BoxHolder.boxStore = BoxStoreBuilder.createDebugWithoutModel().androidContext(this).build();
    }

    public final class AppOpenAdHolder {
        public final MApp app = MApp.this;
        public AppOpenAd ad;
        public boolean isLoading;
    }
}
