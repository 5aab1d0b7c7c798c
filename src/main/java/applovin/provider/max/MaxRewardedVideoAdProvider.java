/*
 * Wraps a MAX rewarded ad for one ad unit. loadAd requires an Activity, gets the MaxRewardedAd for
 * the unit id, and installs a listener that forwards load, close, click and load failure to
 * listenerHolder and sends the reward to listener. It then signals loading and starts the load.
 * isReady and showAd use the stored ad. destroy releases it, sets destroyed and clears listener,
 * so rewards that arrive afterwards are not delivered.
 */
package applovin.provider.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import lib.common.core.Logger;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.RewardedVideoAdProvider;

public class MaxRewardedVideoAdProvider extends RewardedVideoAdProvider {

    public static final Logger LOG = Logger.create("ApplovinMaxRewardedVideoAdProvider");

    public MaxRewardedAd rewardedAd;
    public MaxRewardedAdListener adListener;

    public String adUnitId;

    /**
     * Create provider
     *
     * @param providerInfo provider info
     */
    public MaxRewardedVideoAdProvider(Context context, ProviderInfo providerInfo, String unitId) {
        super(context, providerInfo);
        this.adUnitId = unitId;
    }

    @Override
    public void loadAd(Context context) {
        LOG.info("loadAd, provider entity: " + providerInfo + ", ad unit id:" + adUnitId);
        // The rewarded ad needs an Activity, so any other context ends the load here with a
        // failure.
        if (!(context instanceof Activity)) {
            LOG.error("CurrentContext must be activity");
            listenerHolder.onAdFailedToLoad("CurrentContext must be activity");
            return;
        }

        // The ad comes from the SDK's getInstance factory keyed by the ad unit id rather than from
        // a constructor.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, (Activity) context);

        // A new listener is built on each loadAd and replaces the previous one through setListener
        // below.
        adListener = new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                LOG.info("==> onAdReceive");
                listenerHolder.onAdLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LOG.info("onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                LOG.info("onAdHidden");

                // rewarded ad is hidden, report it as closed
                listenerHolder.onAdClosed();

            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                LOG.info("onAdClicked");
                listenerHolder.onAdClicked();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode) {
                LOG.error("==> onAdLoadFailed, errorCode: " + errorCode);

                // 204: no fill
                if (errorCode == 204) {
                    LOG.error("AppLovinMax ErrorCode - NO Fill");
                }

                String message = "Error code: " + errorCode;
                listenerHolder.onAdFailedToLoad(message);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
                LOG.error("onAdDisplayFailed, errorCode:" + errorCode);
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                LOG.info("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                LOG.info("onRewardedVideoCompleted");
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                LOG.info("onUserRewarded");
                // The reward goes straight to listener, not through listenerHolder; listener is
                // null after destroy, so the reward is dropped then.
                if (listener != null) {
                    listener.onRewarded();
                }

            }
        };

        rewardedAd.setListener(adListener);

        // onAdLoading is signalled before loadAd, so it comes before any load callback.
        listenerHolder.onAdLoading();
        rewardedAd.loadAd();
    }

    @Override
    public void onResume(Context context) {
        // empty method
    }

    @Override
    public void onPause(Context context) {
        // empty method
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public boolean isReady() {
        // Returns false before the first loadAd and after destroy, when rewardedAd is null.
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public void destroy(Context context) {
        LOG.info("destroy RewardedAd");
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }

        // Resets the shared provider state and clears listener, the target of reward callbacks.
        destroyed = true;
        listener = null;
        loading = false;
    }

    /**
     * Loaded ads expire after 30 minutes.
     */
    @Override
    public long getExpirationMillis() {
        // 30 * 60 * 1000 = 1,800,000 ms, computed in int and widened to the long return type.
        return 30 * 60 * 1000;
    }

    @Override
    public void showAd(Context context) {
        LOG.info("showAd, provider entity: " + providerInfo + ", ad unit id:" + adUnitId);
        // Only show the ad when it is ready
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
        
        listenerHolder.onAdShown();
    }
}
