// Stand-in for Google Mobile Ads (no served SDK version fits the code): UnifiedNativeAdView. It
// reports the ad's impression once shown and a click on the call-to-action view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.y4;

public class UnifiedNativeAdView extends FrameLayout {
    private View callToActionView;
    private y4 nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = (y4) ad;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> nativeAd.onClicked());
        }
        if (isAttachedToWindow()) {
            nativeAd.onShown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            nativeAd.onShown();
        }
    }
}
