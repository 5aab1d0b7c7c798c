// Stand-in for MoPub's native custom event base: MoPub calls loadNativeAd with its listener and the extras.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventNative {
    public interface CustomEventNativeListener {
        void onNativeAdLoaded(BaseNativeAd nativeAd);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    public abstract void loadNativeAd(Context context, CustomEventNativeListener listener,
                                      Map<String, Object> localExtras, Map<String, String> serverExtras);

    public void onInvalidate() {
    }
}
