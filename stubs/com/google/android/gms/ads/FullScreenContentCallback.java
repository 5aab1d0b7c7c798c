// Stand-in for Google Mobile Ads (no served SDK version fits the code): FullScreenContentCallback.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdShowedFullScreenContent();
}
