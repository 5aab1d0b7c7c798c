// Stand-in for an AppLovin MAX interstitial: loadAd succeeds on the main thread; showAd reports displayed, then
// hidden (see com.applovin.sdk.AppLovinSdk).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    final String adUnitId;
    MaxAdListener listener;
    MaxAd ad;

    /**
     * The activity is ignored in this stub, whereas MAX shows the ad over it.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener l) { listener = l; }

    public void loadAd() {
        AppLovinSdk.post(() -> {
            ad = new MaxAd(adUnitId);
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() { return ad != null; }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        AppLovinSdk.post(() -> {
            if (listener == null) return;
            listener.onAdDisplayed(shown);
            onShown(shown);
            listener.onAdHidden(shown);
        });
    }

    void onShown(MaxAd shown) {
    }

    public void destroy() {
        listener = null;
        ad = null;
    }
}
