// Stand-in for Google Mobile Ads (no served SDK version fits the code): AdView, a plain view that
// reports loaded at once and an impression once shown (a = its delegate).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.bm2;

public class AdView extends FrameLayout {
    public final bm2 a;

    public AdView(Context context) {
        super(context);
        a = new bm2(this);
    }

    public void setAdListener(AdListener listener) {
        a.listener = listener;
    }

    /**
     * With no ad server the unit id and size choose nothing.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Neither this nor setAdUnitId throws on a second call, unlike the SDK's AdView, where each
     * may be set only once.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void destroy() {
        a.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        a.onShown();
    }
}
