// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): UnifiedNativeAdView. It reports the ad's impression once shown and a click on
// the call-to-action view.
package e.i.b.c.a.x;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import e.i.b.c.f.a.y4;

public class k_2 extends FrameLayout {
    private View callToActionView;
    private y4 nativeAd;

    public k_2(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setMediaView(b_2 mediaView) {
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(j_2 ad) {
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
