// Stand-in for Google Mobile Ads (no served SDK version fits the code): AppOpenAd. A load succeeds
// on the main thread; show reports showed, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.vj;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback callback) {
        vj.b.post(() -> callback.onAppOpenAdLoaded(new AppOpenAd()));
    }

    public void show(Activity activity, final FullScreenContentCallback callback) {
        vj.b.post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAppOpenAdLoaded(AppOpenAd ad);

        public abstract void onAppOpenAdFailedToLoad(LoadAdError error);
    }
}
