/*
 * Loads one rewarded video through the TTAdSdk loader, shows it, and forwards SDK events to the
 * inherited callback. loadAd builds a slot for adUnitId, reports loading, then requests the ad. On
 * success the load listener stores the ad in rewardVideoAd, attaches an interaction listener that
 * relays clicks, close and reward, and then reports loaded. show needs a prior successful load: it
 * plays directly from an Activity context, and otherwise hands the ad to a transparent activity
 * through a static field. destroy drops the ad and listener, so isReady turns false.
 */
package ad.pangleglobal.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welvelix.common.ad.pangleglobal.provider.PangleGlobalInterstitialTransparentActivity;

import lib.common.core.Logger;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.RewardedVideoAdProvider;

public class PangleGlobalRewardedVideoAdProvider extends RewardedVideoAdProvider {
    public static final Logger LOG = Logger.create("PangleGlobalRewardedVideoAdProvider");

    /**
     * Slot code id sent to the SDK in loadAd and returned by getAdUnitId.
     */
    public String adUnitId;
    public TTAdNative adNative;
    /**
     * Set only by the successful-load callback. Its non-null value is what isReady and show test.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Built anew on each loadAd call; destroy clears this reference.
     */
    public TTAdNative.RewardVideoAdListener rewardVideoAdListener;

    public PangleGlobalRewardedVideoAdProvider(Context context, ProviderInfo providerInfo, String adUnitId) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
    }

    @Override
    public void loadAd(Context context) {
        // Asks for one ad for adUnitId with a 1080x1920 accepted image size and a reward of 1
        // named "Reward".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                // 声明期望的广告数量
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("Reward") // 奖励的名称
                .setRewardAmount(1)  // 奖励的数量
                .build();

        // The shared callback field is cast per event: load events use ProviderCallback, and close
        // and reward use RewardedCallback. The callback set on this provider must implement both,
        // or the cast throws ClassCastException.
        rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Code and message are joined into one string. For example, code 20001 with "no
                // fill" gives "errorCode: 20001, errorMessage: no fill", which goes to
                // onAdLoadFailed. rewardVideoAd is left as it was.
                String error = "errorCode: " + code + ", errorMessage: " + message;
                LOG.debug("==> onError, " + error);
                ((AdProvider.ProviderCallback) callback).onAdLoadFailed(error);
            }

            @Override
            public void onRewardVideoCached() {
                // Caching only logs. Readiness is signalled from onRewardVideoAdLoad, so isReady
                // can be true before the video is cached.
                LOG.debug("onRewardVideoCached, adUnit:" + adUnitId);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LOG.debug("onRewardVideoAdLoad, adUnit:" + adUnitId);
                // Storing the ad here makes isReady true. The interaction listener is attached
                // before onAdLoaded is reported, so a show started from that report already has
                // its events wired.
                rewardVideoAd = ad;
                TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LOG.debug("");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Only the video-bar click is reported to the callback as a click.
                        LOG.debug("onAdVideoBarClick");
                        ((AdProvider.ProviderCallback) callback).onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        LOG.debug("");
                        ((RewardedVideoAdProvider.RewardedCallback) callback).onAdClosed();
                    }

                    // 视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LOG.debug("onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        LOG.debug("onVideoError");
                    }

                    // 奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // onRewarded fires whenever this callback arrives, whether rewardVerify is
                        // true or false. The amount and name are only logged.
                        LOG.debug("onRewardVerify. "
                                + "rewardVerify: " + rewardVerify
                                + ", rewardAmount: " + rewardAmount
                                + ", rewardName: " + rewardName);
                        ((RewardedVideoAdProvider.RewardedCallback) callback).onRewarded();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LOG.debug("onSkippedVideo");
                    }
                };
                ad.setRewardAdInteractionListener(rewardAdInteractionListener);
                ((AdProvider.ProviderCallback) callback).onAdLoaded();
            }
        };

        // A new loader is created per call. onAdLoading is reported before the request starts, so
        // the callback sees loading before any success or error.
        adNative = TTAdSdk.getAdManager().createAdNative(context);
        ((AdProvider.ProviderCallback) callback).onAdLoading();
        adNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }

    @Override
    public void show(Context context) {
        // Calling show before a successful load, or after destroy, only logs and returns without
        // notifyAdShown.
        if (rewardVideoAd == null) {
            LOG.error("mRewardedVideoAd is null");
            return;
        }

        // showRewardVideoAd needs an Activity. For any other context, the ad is passed through a
        // static field on the transparent activity, which is started with FLAG_ACTIVITY_NEW_TASK
        // as Android requires outside an Activity.
        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            rewardVideoAd.showRewardVideoAd((Activity) context);
        } else {
            PangleGlobalInterstitialTransparentActivity.rewardVideoAd = rewardVideoAd;
            Intent intent = new Intent(context, PangleGlobalInterstitialTransparentActivity.class);
            if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // Reported right after the show request or activity start, not from the SDK's onAdShow
        // event.
        notifyAdShown();
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * 1000 × 60 × 30 gives 1,800,000 ms.
     */
    @Override
    public long getCacheDuration() {
        // Cache 30 mins
        return 1000 * 60 * 30;
    }

    @Override
    public void destroy(Context context) {
        // Clearing rewardVideoAd makes isReady false and turns later show calls into no-ops. The
        // inherited destroyed, loadedData and loaded state is reset here as well.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        rewardVideoAdListener = null;
        destroyed = true;
        loadedData = null;
        loaded = false;
    }

    /**
     * Both lifecycle hooks are empty for this provider.
     */
    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }
}
