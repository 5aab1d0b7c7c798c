// Stand-in for an AppLovin SDK listener (see AppLovinSdk).
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
    void userDeclinedToViewAd(AppLovinAd ad);
    void userOverQuota(AppLovinAd ad, java.util.Map<String, String> response);
    void userRewardRejected(AppLovinAd ad, java.util.Map<String, String> response);
    void userRewardVerified(AppLovinAd ad, java.util.Map<String, String> response);
    void validationRequestFailed(AppLovinAd ad, int errorCode);
}
