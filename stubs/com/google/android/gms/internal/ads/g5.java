// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): wraps the
// native-ad-loaded listener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class g5 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public g5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        a = listener;
    }
}
