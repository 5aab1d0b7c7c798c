// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the
// RewardedVideoAd implementation (a = delegate, b = context, c = lock, d = listener holder,
// a() = loaded).
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class ng implements RewardedVideoAd {
    public final dg a = new dg();
    public final Context b;
    public final Object c = new Object();
    public final mg d = new mg();

    public ng(Context context) {
        b = context;
    }

    public boolean a() {
        return a.loaded;
    }
}
