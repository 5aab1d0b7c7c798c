// Stand-in for the AdColony SDK; ad services are not rebuilt: configure succeeds, requests are filled on the main
// thread with local ad objects (a banner needs configure first), no network.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    static Application application;
    static AdColonyAppOptions appOptions;
    static String[] zoneIds;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean configure(Application app, AdColonyAppOptions options, String appId, String... zones) {
        application = app;
        appOptions = options;
        zoneIds = zones;
        return true;
    }

    /** Empty until configure has run. */
    public static String getSDKVersion() {
        return application == null ? "" : "4.1.4";
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
        return true;
    }

    /**
     * This stub fills interstitials even before configure has run, whereas AdColony requires
     * configure before any ad request.
     */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener l) {
        post(() -> l.onRequestFilled(new AdColonyInterstitial(zoneId, l)));
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener l, AdColonyAdSize size) {
        post(() -> {
            if (application == null) l.onRequestNotFilled(new AdColonyZone(zoneId));
            else l.onRequestFilled(new AdColonyAdView(application, size));
        });
        return application != null;
    }
}
