// Stand-in for Google Mobile Ads (no served SDK version fits the code): LoadAdError. The stand-in
// never fails a load, so nothing creates one here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
