// Stand-in for the AppLovin SDK (classic and MAX); ad services are not rebuilt: init and loads succeed locally on
// the main thread, no network.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.Collections;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    public String mediationProvider;
    private final Settings settings = new Settings();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    public static class Settings {
        public boolean muted;

        public void setMuted(boolean muted) { this.muted = muted; }
    }

    public static class AdService {
        /**
         * Never fails here; every load posts a received ad to the main looper.
         */
        public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener l) {
            post(() -> l.adReceived(new AppLovinAd(size, null)));
        }

        public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener l) {
            post(() -> l.adReceived(new AppLovinAd(AppLovinAdSize.INTERSTITIAL, zoneId)));
        }
    }

    public static class NativeAdService {
        public void loadNextAd(AppLovinNativeAdLoadListener l) {
            post(() -> l.onNativeAdsLoaded(Collections.singletonList(new AppLovinNativeAd())));
        }
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The context is ignored here, while AppLovin reads the SDK key from the app manifest through
     * it.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    /**
     * Calls back with an empty configuration without contacting any server.
     */
    public static void initializeSdk(Context context, SdkInitializationListener l) {
        getInstance(context);
        if (l != null) post(() -> l.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public void setMediationProvider(String provider) { mediationProvider = provider; }

    public Settings getSettings() { return settings; }

    public NativeAdService getNativeAdService() { return new NativeAdService(); }

    public AdService getAdService() { return new AdService(); }
}
