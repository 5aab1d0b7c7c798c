// Stand-in for Google Mobile Ads (no served SDK version fits the code): AdRequest and its Builder.
// Requests carry nothing, as no server reads them.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
