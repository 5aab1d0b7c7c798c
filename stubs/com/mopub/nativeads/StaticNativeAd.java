// Stand-in for MoPub's plain native ad, the one MoPubNative fills with: texts only, no images; preparing a view
// reports the impression and makes the view clickable (see com.mopub.common.MoPub).
package com.mopub.nativeads;

import android.view.View;

import com.mopub.common.MoPub;

public class StaticNativeAd extends BaseNativeAd {
    public String title = "MoPub ad";
    public String text;
    public String callToAction = "Open";

    public StaticNativeAd(String adUnitId) {
        text = "Ad unit " + adUnitId;
    }

    @Override
    public void prepare(View view) {
        view.setOnClickListener(v -> notifyAdClicked());
        MoPub.post(this::notifyAdImpressed);
    }

    @Override
    public void clear(View view) {
        view.setOnClickListener(null);
    }

    @Override
    public void destroy() {
        nativeEventListener = null;
    }
}
