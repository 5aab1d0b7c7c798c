// Stand-in for Google Mobile Ads (no served SDK version fits the code): AdRequest and its Builder.
// Requests carry nothing, as no server reads them.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
