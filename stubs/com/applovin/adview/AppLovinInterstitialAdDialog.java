// Stand-in for AppLovin's interstitial: showAndRender reports displayed, then hidden (see AppLovinSdk).
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener l) { displayListener = l; }

    /**
     * Stored but never called in this stub; AppLovin calls it when the ad is clicked.
     */
    public void setAdClickListener(AppLovinAdClickListener l) { clickListener = l; }

    public void showAndRender(AppLovinAd ad) {
        AppLovinSdk.post(() -> {
            if (displayListener == null) return;
            displayListener.adDisplayed(ad);
            displayListener.adHidden(ad);
        });
    }
}
