// Stand-in for AppLovin's native ad load listener (see com.applovin.sdk.AppLovinSdk).
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List<AppLovinNativeAd> ads);

    void onNativeAdsFailedToLoad(int errorCode);
}
