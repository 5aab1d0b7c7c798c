// Stand-in for AppLovin's banner/MREC view: a plain view; loading succeeds on the main thread, a click on it
// reports a click (see com.applovin.sdk.AppLovinSdk).
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinAd ad;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        this(size, null, context);
    }

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        ad = new AppLovinAd(size, zoneId);
        setOnClickListener(v -> { if (clickListener != null) clickListener.adClicked(ad); });
    }

    public void setAdLoadListener(AppLovinAdLoadListener l) { loadListener = l; }

    public void setAdClickListener(AppLovinAdClickListener l) { clickListener = l; }

    /**
     * Always posts adReceived to the main looper and never calls failedToReceiveAd, while
     * AppLovin's view loads over the network and can fail.
     */
    public void loadNextAd() {
        AppLovinSdk.post(() -> { if (loadListener != null) loadListener.adReceived(ad); });
    }

    public void destroy() {
        loadListener = null;
        clickListener = null;
    }
}
