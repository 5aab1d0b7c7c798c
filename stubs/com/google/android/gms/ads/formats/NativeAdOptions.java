// Stand-in for Google Mobile Ads (no served SDK version fits the code): NativeAdOptions and its
// Builder. With no ad server, the options choose nothing.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        private VideoOptions videoOptions;
        private int adChoicesPlacement;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
