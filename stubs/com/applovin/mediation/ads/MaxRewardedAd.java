// Stand-in for an AppLovin MAX rewarded ad (one per ad unit): as MaxInterstitialAd, and showing also reports
// started, completed and rewarded before hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxInterstitialAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener l) { listener = l; }

    @Override
    void onShown(MaxAd shown) {
        MaxRewardedAdListener l = (MaxRewardedAdListener) listener;
        l.onRewardedVideoStarted(shown);
        l.onRewardedVideoCompleted(shown);
        l.onUserRewarded(shown, new MaxReward());
    }
}
