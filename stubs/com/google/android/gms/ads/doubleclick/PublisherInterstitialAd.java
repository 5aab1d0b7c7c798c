// Stand-in for Google Mobile Ads (no served SDK version fits the code): PublisherInterstitialAd,
// whose delegate a does the work.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.internal.ads.dm2;

public class PublisherInterstitialAd {
    public final dm2 a = new dm2();

    public PublisherInterstitialAd(Context context) {
    }
}
