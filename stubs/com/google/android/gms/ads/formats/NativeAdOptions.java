// Stand-in for Google Mobile Ads (no served SDK version fits the code): NativeAdOptions and its
// Builder (e = video options, f = AdChoices placement).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public VideoOptions e;
        public int f;

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
