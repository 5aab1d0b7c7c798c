// Stand-in for an AppLovin SDK listener (see AppLovinSdk).
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);
    void onPostbackFailure(String url, int errorCode);
}
