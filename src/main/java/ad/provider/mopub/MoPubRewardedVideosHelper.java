/*
 * Shared static state for MoPub rewarded videos: a map from ad unit id to RewardedVideoCallback
 * that MoPubRewardedVideoForwarder reads on each SDK event, plus a volatile initialized flag. The
 * map holds one callback per ad unit id, so storing a second callback for the same id replaces the
 * first.
 */
package ad.provider.mopub;

import androidx.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.HashMap;
import java.util.Map;

import lib.common.core.Logger;

public class MoPubRewardedVideosHelper {
    public static final Logger logger = Logger.create("MoPubRewardedVideosHelper");
    public static volatile boolean initialized = false;

    // Rewarded video callbacks, keyed by ad unit id
    public static Map<String, RewardedVideoCallback> callbacksByAdUnitId = new HashMap<>();

    /**
     * Implementations receive the forwarded SDK events for the single ad unit they are registered
     * under.
     */
    public static abstract class RewardedVideoCallback {
        public abstract void onStarted();

        public abstract void onLoadFailed(@NonNull MoPubErrorCode errorCode);

        public abstract void onLoaded();

        public abstract void onPlaybackError(@NonNull MoPubErrorCode errorCode);

        public abstract void onClicked();

        public abstract void onClosed();

        public abstract void onCompleted(@NonNull MoPubReward reward);
    }

}
