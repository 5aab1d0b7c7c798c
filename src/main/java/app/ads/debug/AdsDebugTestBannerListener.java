package app.ads.debug;

import android.view.ViewGroup;

import com.welvelix.common.ad.debug.AdsDebugTestAdsActivity;

import app.ads.presenter.callback.ClosableAdListener;

/**
 * Banner ad callbacks for the test screen. Most of them only log; close and load also change
 * the container.
 */
public class AdsDebugTestBannerListener implements ClosableAdListener {

    public final AdsDebugTestAdsActivity activity;
    public final ViewGroup container;

    public AdsDebugTestBannerListener(AdsDebugTestAdsActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdClosed() {
        AdsDebugTestAdsActivity.LOG.debug("onAdClosed");
        // Clears the container so the closed banner's views leave the screen.
        container.removeAllViews();
    }

    @Override
    public void onAdLoaded(String adType) {
        AdsDebugTestAdsActivity.LOG.info("onAdLoaded, adType: " + adType);
        // Once loaded, asks the banner presenter to show the ad in the container.
        activity.bannerAdPresenter.showAd(activity, container);
    }

    @Override
    public void onAdFailedToLoad() {
        AdsDebugTestAdsActivity.LOG.info("onAdError");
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
