/*
 * Loads and shows MoPub rewarded videos, whose SDK takes one global listener rather than one per
 * request. That global listener is set once to a MoPubRewardedVideoForwarder. Each provider puts
 * its own callback into MoPubRewardedVideosHelper.callbacksByAdUnitId under its ad unit id, so the
 * map holds at most one callback per unit. loadAd needs an Activity: it initializes rewarded
 * video, registers the callback, replacing and, if still loading, cancelling an earlier one, then
 * starts the load. isReady, show and destroy act by ad unit id on the same shared map and SDK
 * state.
 */
package ad.provider.mopub.ads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;

import lib.common.core.Logger;
import ad.provider.model.ProviderInfo;
import ad.provider.mopub.MoPubRewardedVideoForwarder;
import ad.provider.mopub.MoPubRewardedVideosHelper;
import lib.common.core.ads.provider.RewardedVideoAdProvider;
import app.ad.listener.AdFullscreenListener;
import com.shared.lang.text.Strings;

public class MopubRewardedVideoAdProvider extends RewardedVideoAdProvider {

    public static final Logger LOG = Logger.create("MopubRewardedVideoAdProvider");
    public String adUnitId;
    public MoPubRewardedVideosHelper.RewardedVideoCallback rewardedListener;
    public SdkConfiguration sdkConfiguration;
    public boolean isClosed;

    public MopubRewardedVideoAdProvider(Context context, ProviderInfo providerInfo, String adUnitId, SdkConfiguration sdkConfiguration) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
        this.sdkConfiguration = sdkConfiguration;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }


    @Override
    public long getExpiration() {
        // 60 * 1000 ms means a loaded video is treated as usable for one minute.
        return 60 * 1000L;
    }

    @Override
    public void loadAd(Context context) {
        // Rewarded video needs an Activity; any other context fails the load at once through
        // onAdError.
        if (context instanceof Activity) {

        } else {
            LOG.warn(Strings.startMessage("Current context is not Activity. ").append(providerInfo).toString());
            listener.onAdError("Current context is not Activity.");
            return;
        }
        Activity activity = (Activity) context;
        MoPubRewardedVideos.initializeRewardedVideo(activity, sdkConfiguration);
        // The shared MoPub rewarded video listener is registered only once
        synchronized (MoPubRewardedVideosHelper.class) {
            // Holding the class lock makes the check and the set a single step, so two providers
            // loading together cannot both install a forwarder.
            if (!MoPubRewardedVideosHelper.initialized) {
                MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoForwarder());
                MoPubRewardedVideosHelper.initialized = true;
            }
        }
        rewardedListener = new MoPubRewardedVideosHelper.RewardedVideoCallback() {
            @Override
            public void onLoaded() {
                Strings.logWithProvider(Strings.startMessage("==> onRewardedVideoLoadSuccess, "), providerInfo, LOG);
                listener.onAdLoaded();
            }

            @Override
            public void onLoadFailed(MoPubErrorCode errorCode) {
                Strings.logWithProvider(Strings.startMessage("==> onRewardedVideoLoadFailure. ErrorCode: ").append(errorCode).append(", "), providerInfo, LOG);
                listener.onAdError("ErrorCode: "+errorCode);
            }

            @Override
            public void onStarted() {
                Strings.logWithProvider(Strings.startMessage("==> onRewardedVideoStarted., "), providerInfo, LOG);
            }

            @Override
            public void onPlaybackError(MoPubErrorCode errorCode) {
                Strings.logWithProvider(Strings.startMessage("==> onRewardedVideoAdFailedToLoad. ErrorCode: ").append(errorCode).append(", "), providerInfo, LOG);
                listener.onAdError("ErrorCode: "+errorCode);
            }

            @Override
            public void onClosed() {
                Strings.logWithProvider(Strings.startMessage("==> onRewardedVideoAdClosed., "), providerInfo, LOG);
                // isClosed, reset on each load, lets onAdClosed reach the listener only once per
                // load even if the SDK reports closing twice.
                if (isClosed) {
                    LOG.debug("Already closed. Ignore the double onRewardedVideoClosed. It is caused by Facebook Mopub Adapter wrong double calling.");
                } else {
                    listener.onAdClosed();
                    isClosed = true;
                }
            }

            @Override
            public void onCompleted(MoPubReward reward) {
                LOG.info(Strings.startMessage("==> onRewardedVideoCompleted. ").append(providerInfo)
                        .append(", rewarded: ").append(reward.isSuccessful()).append(", Label: ").append(reward.getLabel()).append(", amount: ").append(reward.getAmount()).toString());
                AdFullscreenListener callback = MopubRewardedVideoAdProvider.this.callback;
                // The reward is passed on only when the SDK marks it successful and a fullscreen
                // callback is still set; destroy clears that callback.
                if (reward.isSuccessful() && callback != null) {
                    callback.onRewarded();
                }
            }

            @Override
            public void onClicked() {
                Strings.logWithProvider(Strings.startMessage("==> onRewardedVideoAdLeftApplication. It is when ad clicked., "), providerInfo, LOG);
                listener.onAdClicked();
            }

        };
        // Only one listener per ad unit id: a previous pending request is cancelled
        MoPubRewardedVideosHelper.RewardedVideoCallback previousListener = MoPubRewardedVideosHelper.callbacksByAdUnitId.get(adUnitId);
        if (previousListener != null) {
            MoPubRewardedVideosHelper.logger.info("Already exist ad Unit id in listener. Because Mopub can only request on ad unit id once. Previous request is cancelled. If it is loaded, previous video is consumed.");
            // The earlier callback gets CANCELLED only while its request is still loading; if it
            // had already loaded, it is simply dropped.
            if (MoPubRewardedVideos.isLoading(adUnitId)) {
                previousListener.onLoadFailed(MoPubErrorCode.CANCELLED);
            }
            MoPubRewardedVideosHelper.callbacksByAdUnitId.remove(adUnitId);
        }
        MoPubRewardedVideosHelper.callbacksByAdUnitId.put(adUnitId, rewardedListener);
        listener.onLoadStarted();
        // isClosed is cleared before loading so the next close of this video is forwarded.
        isClosed = false;
        MoPubRewardedVideos.loadRewardedVideo(adUnitId);
    }

    @Override
    public boolean isReady() {
        // Asks the SDK by ad unit id, so the answer covers whatever video is held for that unit.
        return MoPubRewardedVideos.hasRewardedVideo(adUnitId);
    }

    @Override
    public void show(Context context) {
        MoPubRewardedVideos.showRewardedVideo(adUnitId);
        // showed is reported right after the show request, not on the SDK's start callback.
        listener.showed();
    }

    @Override
    public void onPause(Context context) {
        // Pause and resume are passed to the SDK only for Activity contexts.
        if (context instanceof Activity) {
            MoPub.onPause((Activity) context);
        }
    }

    @Override
    public void onResume(Context context) {
        if (context instanceof Activity) {
            MoPub.onResume((Activity) context);
        }
    }

    @Override
    public void destroy(Context context) {
        // The map entry is removed only if it is still this provider's callback, so destroying an
        // older provider does not unregister a newer one for the same ad unit.
        if (MoPubRewardedVideosHelper.callbacksByAdUnitId.get(adUnitId) == rewardedListener) {
            MoPubRewardedVideosHelper.callbacksByAdUnitId.remove(adUnitId);
        }
        rewardedListener = null;
        destroyed = true;
        callback = null;
        loading = false;
    }
}
