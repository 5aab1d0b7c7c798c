// Stand-in for Google Mobile Ads (no served SDK version fits the code): RewardedVideoAd (its
// implementation is com.google.android.gms.internal.ads.ng).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
