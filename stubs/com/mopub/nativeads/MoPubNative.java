// Stand-in for MoPub's native ad loader: makeRequest is filled on the main thread with a StaticNativeAd rendered by
// the first registered renderer that supports it (see com.mopub.common.MoPub).
package com.mopub.nativeads;

import android.content.Context;

import com.mopub.common.MoPub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Context context;
    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();
    public Map<String, Object> localExtras;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) { renderers.add(renderer); }

    public void resetAdRenders() { renderers.clear(); }

    public MoPubAdRenderer chooseAdRenderer(BaseNativeAd ad) {
        for (MoPubAdRenderer r : renderers) {
            if (r.supports(ad)) return r;
        }
        return null;
    }

    public void setLocalExtras(Map<String, Object> localExtras) { this.localExtras = localExtras; }

    /**
     * The request parameters and local extras are ignored and no network request is made. Every
     * request yields the same text-only StaticNativeAd.
     */
    public void makeRequest(RequestParameters requestParameters) {
        MoPub.post(() -> {
            if (listener == null) return;
            BaseNativeAd ad = new StaticNativeAd(adUnitId);
            MoPubAdRenderer renderer = chooseAdRenderer(ad);
            if (renderer == null) listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
            else listener.onNativeLoad(new NativeAd(context, renderer, ad));
        });
    }

    public void destroy() {
        listener = null;
    }
}
