/*
 * Fixed answers: always the Play flavour, and always the channel name "GooglePlay".
 */
package com.welvelix.license;

/**
 * Build flavour of the licence module. This app ships the Google Play flavour only.
 */
public class Flavor {

    public static boolean isPlayFlavor() {
        return true;
    }

    /**
     * Channel reported with each recorded payment.
     */
    public static String getChannel() {
        return "GooglePlay";
    }
}
