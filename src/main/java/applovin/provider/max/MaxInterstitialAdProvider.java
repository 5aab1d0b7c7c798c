/*
 * Wraps a MAX interstitial for one ad unit and reports its lifecycle through listenerHolder.
 * loadAd requires an Activity, creates a new MaxInterstitialAd on each call, and attaches a
 * listener that forwards loaded, hidden (as closed), clicked and load-failure events. It then
 * signals loading and starts the load. showAd shows the ad only when the SDK reports it ready, and
 * then signals shown. destroy releases the ad and drops the listener.
 */
package applovin.provider.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import lib.common.core.Logger;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.InterstitialAdProvider;

public class MaxInterstitialAdProvider extends InterstitialAdProvider {

    public static final Logger LOG = Logger.create("ApplovinMaxInterstitialAdProvider");

    public MaxInterstitialAd interstitialAd;
    public MaxAdListener adListener;
    public String adUnitId;

    /**
     * Create provider
     *
     * @param providerInfo provider info
     */
    public MaxInterstitialAdProvider(Context context, ProviderInfo providerInfo, String unitId) {
        super(context, providerInfo);
        this.adUnitId = unitId;
    }

    @Override
    public void loadAd(Context context) {
        LOG.info("loadAd, provider entity: " + providerInfo + ", ad unit id:" + adUnitId);
        if (!(context instanceof Activity)) {
            LOG.error("CurrentContext must be activity");
            // MaxInterstitialAd needs an Activity, so any other context ends the load here with a
            // failure.
            listenerHolder.onAdFailedToLoad("CurrentContext must be activity");
            return;
        }

        // A fresh ad object is built and assigned on every loadAd call.
        interstitialAd = new MaxInterstitialAd(adUnitId, (Activity) context);
        adListener = new MaxAdListener() {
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
                // Hiding the interstitial is what the framework sees as the ad being closed.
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

                // The failure is passed on as text, for example "Error code: 204".
                String message = "Error code: " + errorCode;
                listenerHolder.onAdFailedToLoad(message);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
                LOG.error("onAdDisplayFailed, errorCode:" + errorCode);
            }
        };
        interstitialAd.setListener(adListener);

        // onAdLoading is signalled before loadAd, so it comes before any load callback.
        listenerHolder.onAdLoading();
        interstitialAd.loadAd();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void destroy(Context context) {
       if (interstitialAd != null) {
           interstitialAd.destroy();
           interstitialAd = null;
       }
        adListener = null;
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
        // Only show the ad, and report it shown, when it is ready
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            // Shown is reported right after the showAd call, not from onAdDisplayed.
            listenerHolder.onAdShown();
        }
    }
}
