// Stand-in for Google Mobile Ads (no served SDK version fits the code):
// OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
