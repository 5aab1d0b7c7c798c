// Stand-in for a Pangle full-screen video ad: showing reports shown, completed, then closed (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

    /**
     * Plays nothing: reports show, complete, then close at once on the main looper.
     */
    public void showFullScreenVideoAd(Activity activity) {
        TTAdNative.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
