// Stand-in for Google Mobile Ads (no served SDK version fits the code): RewardedVideoAdListener.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoStarted();
}
