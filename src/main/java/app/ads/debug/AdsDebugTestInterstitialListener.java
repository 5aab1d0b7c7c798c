/*
 * Interstitial ad callbacks for the test screen. Unlike the native listener, a load here shows
 * nothing and only logs and toasts. Closing and a load failure both set the activity's
 * interstitialAdPresenter to null. Clicks, impressions and shows are only logged.
 */
package app.ads.debug;

import com.welvelix.common.ad.debug.AdsDebugTestAdsActivity;

import app.ads.presenter.callback.ExtendedAdListener;

public class AdsDebugTestInterstitialListener implements ExtendedAdListener {

    public final AdsDebugTestAdsActivity activity;
    public AdsDebugTestInterstitialListener(AdsDebugTestAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        AdsDebugTestAdsActivity.LOG.debug("onAdClosed");
        activity.interstitialAdPresenter = null;
    }

    @Override
    public void onAdLoaded(String adType) {
        // No show call is made here, so the loaded interstitial stays unshown until something else
        // asks the presenter.
        activity.logAndToast("onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad() {
        activity.logAndToast("onAdError");
        activity.interstitialAdPresenter = null;
    }

    @Override
    public void onAdClicked() {
        AdsDebugTestAdsActivity.LOG.debug("onAdClicked");
    }

    @Override
    public void onAdImpression() {
        AdsDebugTestAdsActivity.LOG.debug("onAdImpression");

    }

    @Override
    public void onAdShown() {
        AdsDebugTestAdsActivity.LOG.debug("onAdShown");
    }
}
