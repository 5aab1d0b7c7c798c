/*
 * Single MoPub rewarded video listener that routes each SDK event to the callback stored for that
 * ad unit in MoPubRewardedVideosHelper.callbacksByAdUnitId. Each single-unit event looks up the
 * callback by its ad unit id and drops the event silently when none is registered, so a provider
 * must put its callback in the map before loading to see onLoaded or onLoadFailed. Completion
 * carries a set of ad unit ids and reaches every registered unit in that set with the same reward.
 */
package ad.provider.mopub;

import androidx.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

public final class MoPubRewardedVideoForwarder implements MoPubRewardedVideoListener {
    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        // A missing entry, e.g. a unit whose callback was never added or was removed, is not an
        // error; the event is ignored.
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacksByAdUnitId.get(adUnitId);
        if (callback != null) {
            callback.onStarted();
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacksByAdUnitId.get(adUnitId);
        if (callback != null) {
            callback.onLoadFailed(errorCode);
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacksByAdUnitId.get(adUnitId);
        if (callback != null) {
            callback.onLoaded();
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        // Playback errors go to a separate callback from load failures, though both carry the SDK
        // error code.
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacksByAdUnitId.get(adUnitId);
        if (callback != null) {
            callback.onPlaybackError(errorCode);
        }
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacksByAdUnitId.get(adUnitId);
        if (callback != null) {
            callback.onClicked();
        }
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacksByAdUnitId.get(adUnitId);
        if (callback != null) {
            callback.onClosed();
        }
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        // One reward event can cover several units; each unit with a callback gets onCompleted,
        // and the others are skipped.
        for (String adUnitId : adUnitIds) {
            MoPubRewardedVideosHelper.RewardedVideoCallback callback = MoPubRewardedVideosHelper.callbacksByAdUnitId.get(adUnitId);
            if (callback != null) {
                callback.onCompleted(reward);
            }
        }
    }
}
