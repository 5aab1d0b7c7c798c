// Stand-in for MoPub's rewarded videos: one listener for all ad units; a load is filled on the main thread; show
// reports started, completed with a reward, then closed (see com.mopub.common.MoPub).
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loading = new HashSet<>();
    private static final Set<String> loaded = new HashSet<>();

    public static void initializeRewardedVideo(Activity activity, SdkConfiguration configuration) {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener l) { listener = l; }

    public static boolean isLoading(String adUnitId) { return loading.contains(adUnitId); }

    public static void loadRewardedVideo(String adUnitId) {
        loading.add(adUnitId);
        // The load always succeeds after one main-thread turn with no request made, whereas the
        // MoPub SDK fetches an ad and can report a load failure.
        MoPub.post(() -> {
            if (!loading.remove(adUnitId)) return;
            loaded.add(adUnitId);
            if (listener != null) listener.onRewardedVideoLoadSuccess(adUnitId);
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) { return loaded.contains(adUnitId); }

    public static void showRewardedVideo(String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            MoPub.post(() -> { if (listener != null) listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.NETWORK_NO_FILL); });
            return;
        }
        MoPub.post(() -> {
            if (listener == null) return;
            listener.onRewardedVideoStarted(adUnitId);
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success("", 1));
            listener.onRewardedVideoClosed(adUnitId);
        });
    }
}
