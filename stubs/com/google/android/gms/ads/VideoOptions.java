// Stand-in for Google Mobile Ads (no served SDK version fits the code): VideoOptions and its
// Builder. With no video to play, the options choose nothing.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        private boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
