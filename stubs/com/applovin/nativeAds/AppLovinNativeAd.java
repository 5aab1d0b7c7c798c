// Stand-in for an AppLovin native ad: plain texts, no images; no click target is opened (no network)
// (see com.applovin.sdk.AppLovinSdk).
package com.applovin.nativeAds;

import android.content.Context;

import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinNativeAd {
    public String getImageUrl() { return null; }

    public String getTitle() { return "AppLovin ad"; }

    public String getCaptionText() { return "Sponsored"; }

    public String getDescriptionText() { return "AppLovin native ad"; }

    public String getIconUrl() { return null; }

    public String getCtaText() { return "Open"; }

    public void launchClickTarget(Context context) {
    }

    public void trackImpression(AppLovinPostbackListener l) {
        // Reports success at once on the main thread and sends no request, passing the fixed text
        // "impression" where the SDK passes the postback URL it called.
        AppLovinSdk.post(() -> { if (l != null) l.onPostbackSuccess("impression"); });
    }
}
