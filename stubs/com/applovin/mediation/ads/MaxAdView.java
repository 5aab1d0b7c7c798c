// Stand-in for an AppLovin MAX banner/MREC view: a plain view; loading succeeds on the main thread, a click on it
// reports a click (see com.applovin.sdk.AppLovinSdk).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final MaxAd ad;
    private MaxAdViewAdListener listener;

    /**
     * The format is ignored here, whereas MAX uses it to choose a banner or MREC ad.
     */
    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        ad = new MaxAd(adUnitId);
        setOnClickListener(v -> { if (listener != null) listener.onAdClicked(ad); });
    }

    public void setListener(MaxAdViewAdListener l) { listener = l; }

    public void loadAd() {
        AppLovinSdk.post(() -> {
            if (listener == null) return;
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
        });
    }

    public void destroy() {
        listener = null;
    }
}
