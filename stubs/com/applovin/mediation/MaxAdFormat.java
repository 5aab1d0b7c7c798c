// Stand-in for AppLovin MAX ad formats (see com.applovin.sdk.AppLovinSdk).
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat(300, 250);

    public final int width, height;

    MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
