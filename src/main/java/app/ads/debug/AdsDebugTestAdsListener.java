/*
 * Native ad callbacks for the ads test screen. When an ad loads, the listener logs and toasts,
 * then shows the ad at once in the given container through the activity's native presenter.
 * Closing empties the container, and a load failure is only reported. Clicks, impressions and
 * shows are only logged.
 */
package app.ads.debug;

import android.view.ViewGroup;

import com.welvelix.common.ad.debug.AdsDebugTestAdsActivity;

import app.ads.presenter.callback.ClosableAdListener;

public class AdsDebugTestAdsListener implements ClosableAdListener {

    public final AdsDebugTestAdsActivity activity;
    public final ViewGroup container;

    public AdsDebugTestAdsListener(AdsDebugTestAdsActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdClosed() {
        AdsDebugTestAdsActivity.LOG.debug("onAdClosed");
        // Clearing the container removes the closed ad's views from the screen.
        container.removeAllViews();
    }

    @Override
    public void onAdLoaded(String adType) {
        activity.logAndToast("onAdLoaded, adType: " + adType);
        // Once loaded, asks the native presenter to show the ad in the container.
        activity.nativeAdPresenter.showAd(activity, container);
    }

    @Override
    public void onAdFailedToLoad() {
        // Failure is only reported: the container is left unchanged and the load is not retried.
        activity.logAndToast("onAdError");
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
