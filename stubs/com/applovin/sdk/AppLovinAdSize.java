// Stand-in for AppLovin's ad sizes (see AppLovinSdk).
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(320, 50);
    public static final AppLovinAdSize MREC = new AppLovinAdSize(300, 250);
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize(-1, -1);

    public final int width, height;

    AppLovinAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
