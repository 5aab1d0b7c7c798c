// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): holds the
// RewardedVideoAdListener (a).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class mg {
    public RewardedVideoAdListener a;
}
