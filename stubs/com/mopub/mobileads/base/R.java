// Stand-in for the MoPub base library's R: the colour it re-exports is the platform's white.
package com.mopub.mobileads.base;

public final class R {
    public static final class color {
        public static final int white = android.R.color.white;
    }
}
