// Stand-in for AdColony's banner sizes (see AdColony).
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize(320, 50);
    public static final AdColonyAdSize MEDIUM_RECTANGLE = new AdColonyAdSize(300, 250);

    public final int width, height;

    AdColonyAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
