// Stand-in for AppLovin's rewarded ad: preload succeeds on the main thread; show reports displayed, reward
// verified, then hidden (see com.applovin.sdk.AppLovinSdk).
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private AppLovinAd ad;

    AppLovinIncentivizedInterstitial(String zoneId) { this.zoneId = zoneId; }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) { return new AppLovinIncentivizedInterstitial(null); }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) { return new AppLovinIncentivizedInterstitial(zoneId); }

    public void preload(AppLovinAdLoadListener l) {
        AppLovinSdk.post(() -> {
            ad = new AppLovinAd(AppLovinAdSize.INTERSTITIAL, zoneId);
            if (l != null) l.adReceived(ad);
        });
    }

    public boolean isAdReadyToDisplay() { return ad != null; }

    /**
     * The playback and click listeners are never called in this stub, whereas AppLovin reports
     * video start and end through the playback listener.
     */
    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        ad = null;
        AppLovinSdk.post(() -> {
            if (displayListener != null) displayListener.adDisplayed(shown);
            if (rewardListener != null) rewardListener.userRewardVerified(shown, new HashMap<>());
            if (displayListener != null) displayListener.adHidden(shown);
        });
    }
}
