// Stand-in for Google Mobile Ads (no served SDK version fits the code): PublisherAdView (see
// AdView).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {
    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
    }
}
