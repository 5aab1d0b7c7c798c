// Stand-in for a MoPub interstitial: load is filled on the main thread; show reports shown, then dismissed
// (see com.mopub.common.MoPub).
package com.mopub.mobileads;

import android.content.Context;

import com.mopub.common.MoPub;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener l) { listener = l; }

    public void load() {
        MoPub.post(() -> {
            ready = true;
            if (listener != null) listener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() { return ready; }

    public boolean show() {
        if (!ready) return false;
        ready = false;
        MoPub.post(() -> {
            if (listener == null) return;
            listener.onInterstitialShown(this);
            // Dismissed right after being shown, and no click is ever reported, as nothing is on
            // screen; MoPub dismisses only when the user closes the ad.
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
