// Stand-in for Pangle's ad loader: every load succeeds on the main thread with a local ad object (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every load here posts a success to the main looper and never calls onError, while Pangle fetches
 * ads over the network and can report errors.
 */
public class TTAdNative {
    final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface ErrorListener { void onError(int code, String message); }

    public interface NativeExpressAdListener extends ErrorListener { void onNativeExpressAdLoad(List<TTNativeExpressAd> ads); }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FeedAdListener extends ErrorListener { void onFeedAdLoad(List<TTFeedAd> ads); }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        post(() -> l.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        post(() -> { l.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()); l.onFullScreenVideoCached(); });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        post(() -> { l.onRewardVideoAdLoad(new TTRewardVideoAd(slot)); l.onRewardVideoCached(); });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        post(() -> {
            List<TTFeedAd> ads = new ArrayList<>();
            // Builds at least one ad, even for an adCount of 0.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTFeedAd(slot.codeId));
            l.onFeedAdLoad(ads);
        });
    }
}
