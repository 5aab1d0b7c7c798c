// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): a loaded
// native ad with plain texts and no media or AdChoices icon (c). It reports one impression and each
// click to the loader's AdListener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class y4 extends UnifiedNativeAd {
    public a3 c;
    private final AdListener listener;
    private boolean impressed;
    private boolean destroyed;

    public y4(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public String getBody() {
        return "";
    }

    @Override
    public String getCallToAction() {
        return "Open";
    }

    @Override
    public String getHeadline() {
        return "Ad";
    }

    @Override
    public MediaContent getMediaContent() {
        return new nm2();
    }

    public void onShown() {
        if (!destroyed && !impressed && listener != null) {
            impressed = true;
            listener.onAdImpression();
        }
    }

    public void onClicked() {
        if (!destroyed && listener != null) {
            listener.onAdClicked();
        }
    }
}
