// Stand-in for Google Mobile Ads (no served SDK version fits the code): UnifiedNativeAd.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

public abstract class UnifiedNativeAd {
    public abstract void destroy();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract MediaContent getMediaContent();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
