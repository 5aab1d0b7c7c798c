// Stand-in for Google Mobile Ads (no served SDK version fits the code): VideoOptions and its
// Builder (a = start muted).
package com.google.android.gms.ads;

public class VideoOptions {
    public VideoOptions(Builder builder, Object unused) {
    }

    public static class Builder {
        public boolean a;
    }
}
