// Stand-in for a loaded MoPub native ad: draws itself with its renderer and forwards impression and click
// (see com.mopub.common.MoPub).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final Context context;
    private MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener eventListener;
    private View adView;

    NativeAd(Context context, MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.context = context;
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
        baseNativeAd.nativeEventListener = new BaseNativeAd.NativeEventListener() {
            @Override
            public void onAdImpressed() {
                // MoPub's NativeAd reports an impression or click only once and not after destroy,
                // and fires its tracking URLs. This stub forwards every call.
                if (eventListener != null) eventListener.onImpression(adView);
            }

            @Override
            public void onAdClicked() {
                if (eventListener != null) eventListener.onClick(adView);
            }
        };
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener l) { eventListener = l; }

    public BaseNativeAd getBaseNativeAd() { return baseNativeAd; }

    public void setMoPubAdRenderer(MoPubAdRenderer renderer) {
        if (renderer != null) this.renderer = renderer;
    }

    @SuppressWarnings("unchecked")
    View createAndRenderView(ViewGroup parent) {
        adView = renderer.createAdView(context, parent);
        renderer.renderAdView(adView, baseNativeAd);
        baseNativeAd.prepare(adView);
        return adView;
    }

    public void destroy() {
        if (adView != null) baseNativeAd.clear(adView);
        baseNativeAd.destroy();
        eventListener = null;
    }
}
