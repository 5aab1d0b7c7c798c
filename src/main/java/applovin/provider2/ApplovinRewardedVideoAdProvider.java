/*
 * Wraps AppLovin's incentivized interstitial as a rewarded video provider. loadAd needs an
 * Activity context, creates the interstitial for the zone id or the default zone, reports loading
 * and preloads, and the load result is posted back through the Handler to the callback. showAd
 * runs only when the preloaded ad is ready to display. It wires reward, display and click
 * listeners, so a verified reward reaches adListener, closing and clicks reach the callback, and
 * the owner's listeners are then notified. isReady mirrors the SDK's readiness, and destroy drops
 * the ad and marks the provider destroyed.
 */
package applovin.provider2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import lib.common.core.Logger;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.RewardedVideoAdProvider;
import app.ad.listener.AdEventListener;
import app.ad.listener.AdFullscreenListener;

import java.util.Map;

public class ApplovinRewardedVideoAdProvider extends RewardedVideoAdProvider {

    public static final Logger log = Logger.forName("ApplovinRewardedVideoAdProvider");
    /**
     * Bound to the looper of the constructing thread; every SDK callback below re-posts its event
     * through it.
     */
    public Handler handler = new Handler();

    public String adUnitId;
    /**
     * Replaced on each loadAd, so isReady and showAd always refer to the latest preload.
     */
    public AppLovinIncentivizedInterstitial rewardedAd;

    public ApplovinRewardedVideoAdProvider(Context context, ProviderInfo providerInfo, String adUnitId) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
    }

    @Override
    public void loadAd(Context currentContext) {
        // A non-Activity context reports an error to adListener if one is set, and nothing is
        // created or preloaded.
        if (!(currentContext instanceof Activity)) {
            log.warn("currentContext must be Activity");
            AdEventListener listener = (AdFullscreenListener) adListener;
            if (listener != null) {
                listener.onAdError("LoadAdAfterDestroy");
            }
            return;
        }

        // A null or empty zone id creates the interstitial for the SDK's default zone.
        if (TextUtils.isEmpty(adUnitId)) {
            rewardedAd = AppLovinIncentivizedInterstitial.create(AppLovinSdk.getInstance(currentContext));
        } else {
            rewardedAd = AppLovinIncentivizedInterstitial.create(adUnitId, AppLovinSdk.getInstance(currentContext));
        }

        InterstitialAdListener listener = (InterstitialAdListener) callback;
        // Loading is reported before preload starts, and both outcomes are posted later, so
        // loading is seen first.
        listener.onAdLoading();
        rewardedAd.preload(new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                log.info("adReceived");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialAdListener listener = (InterstitialAdListener) callback;
                        listener.onAdLoaded();
                    }
                });
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                final String message = "onAdError, ErrorCode: " + errorCode;
                log.info(message);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialAdListener listener = (InterstitialAdListener) callback;
                        listener.onAdError(message);
                    }
                });
            }
        });
    }

    @Override
    public void showAd(final Context currentContext) {
        // Both guards return with only a log entry; the callback and adListener hear nothing.
        if (rewardedAd == null) {
            log.warn("mRewardedVideoAd is null");
            return;
        }
        if (!rewardedAd.isAdReadyToDisplay()) {
            log.warn("RewardedVideoAd not loaded. Failed to show.");
            return;
        }
        // The arguments are the reward listener, a null slot, a display listener and a click
        // listener, in that order.
        rewardedAd.show(currentContext, new AppLovinAdRewardListener() {
            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                log.info("userDeclinedToViewAd");
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                //广告被超额使用的回调
                log.info("userOverQuota");
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                //后台验证拒绝奖励
                log.info("userRewardRejected");
            }

            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                log.info("userRewardVerified");
                //用户获得奖励的回调
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a verified reward calls onRewarded. It is sent to adListener rather
                        // than callback, and the null check runs when the posted task executes,
                        // because destroy may have cleared adListener by then.
                        AdFullscreenListener listener = (AdFullscreenListener) adListener;
                        if (listener != null) {
                            listener.onRewarded();
                        }
                    }
                });
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
                //后台验证失败
                log.info("validationRequestFailed");
            }

        }, null, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                log.info("onAdShow");
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                log.info("onAdClose");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Closing is sent to callback as onAdClosed, whatever reward outcome came
                        // before.
                        RewardedVideoAdListener listener = (RewardedVideoAdListener) callback;
                        listener.onAdClosed();
                    }
                });
            }
        }, new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                log.info("adClicked");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialAdListener listener = (InterstitialAdListener) callback;
                        listener.onAdClicked();
                    }
                });
            }
        });
        InterstitialAdListener listener = (InterstitialAdListener) callback;
        // The owner is notified right after show is requested, without waiting for adDisplayed.
        listener.owner.notifyListeners();
    }

    @Override
    public boolean isReady() {
        // False before any loadAd, after destroy, and while the SDK still reports the preload as
        // not displayable.
        return rewardedAd != null && rewardedAd.isAdReadyToDisplay();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }


    @Override
    public void destroy(Context currentContext) {
        // Clears the ad and resets the flags; the handler and ad unit id stay.
        if (rewardedAd != null) {
            rewardedAd = null;
        }
        isDestroyed = true;
        adListener = null;
        isLoaded = false;
    }

    @Override
    public long getCacheTime() {
        // 1,800,000, the same value the interstitial provider returns.
        return 1800000L;
    }

    /**
     * Pause and resume need no handling here; both bodies are empty.
     */
    @Override
    public void onPause(Context activity) {

    }

    @Override
    public void onResume(Context activity) {
    }
}
