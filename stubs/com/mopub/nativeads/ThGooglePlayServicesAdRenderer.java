// Stand-in for the renderer of AdMob native ads mediated through MoPub. The MoPub stand-in never mediates AdMob,
// so it supports no ad; it inflates the binder's layout when asked.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ThGooglePlayServicesAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    public final GooglePlayServicesViewBinder viewBinder;
    public final int mediaViewId;

    public ThGooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder, int mediaViewId) {
        this.viewBinder = viewBinder;
        this.mediaViewId = mediaViewId;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return false;
    }
}
