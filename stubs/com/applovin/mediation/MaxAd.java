// Stand-in for a loaded AppLovin MAX ad (see com.applovin.sdk.AppLovinSdk).
package com.applovin.mediation;

public class MaxAd {
    public final String adUnitId;

    public MaxAd(String adUnitId) { this.adUnitId = adUnitId; }
}
