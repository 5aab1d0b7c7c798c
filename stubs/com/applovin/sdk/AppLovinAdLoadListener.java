// Stand-in for an AppLovin SDK listener (see AppLovinSdk).
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);
    void failedToReceiveAd(int errorCode);
}
