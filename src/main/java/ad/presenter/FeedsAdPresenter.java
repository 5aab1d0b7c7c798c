/*
 * Presents feeds ads through FeedsAdProvider. setProviderCallback attaches a listener that relays
 * the provider's loaded, impression, error and click events to the inherited callback.
 * loadProvider hands the feeds container to the provider before loading, and showAdProvider asks
 * AdShowPolicy before showing. A provider of any other type is refused: callback wiring returns
 * false, loading reports a rejection, and showing does nothing.
 */
package ad.presenter;

import android.content.Context;
import android.view.ViewGroup;

import ads.provider.AdShowPolicy;
import ad.provider.model.AdPresenterEntity;
import app.ads.presenter.callback.AdEventListener;
import lib.common.core.ads.provider.AdProvider;
import ad.provider.FeedsAdProvider;
import app.ad.listener.AdBannerListener;
import lib.common.core.Logger;

/**
 * Feeds广告展示者
 */
public class FeedsAdPresenter extends BaseAdPresenter<AdEventListener> {

    public static final Logger LOG = Logger.create("FeedsAdPresenter");

    /**
     * Replaced each time a provider is wired, so only the latest provider's listener is kept here.
     */
    public AdBannerListener feedsAdListener;

    /**
     * Copied into the provider when loading starts, so it must be set before the load; if it is
     * still null, null is passed on.
     */
    public ViewGroup feedsContainer;

    public FeedsAdPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] adProviders) {
        super(context, presenterInfo, adProviders);
        LOG.debug("==> FeedsAdPresenter");
    }

    @Override
    public void destroy(Context context) {
        LOG.debug("destroy");
        // Listener and container references are dropped before the base destroy releases the
        // providers.
        this.feedsAdListener = null;
        this.feedsContainer = null;
        super.destroy(context);
    }

    @Override
    public boolean setProviderCallback(AdProvider adsProvider) {
        if (!(adsProvider instanceof FeedsAdProvider)) {
            LOG.debug("Unrecognized adProvider, cancel setAdProviderCallback. AdProvider: " + adsProvider);
            // Returning false lets the load chain skip to the next provider, or reset in
            // one-provider mode.
            return false;
        }

        LOG.debug("Recognized adProvider: FeedsAdPresenter");

        feedsAdListener = new AdBannerListener() {

            @Override
            public void onAdLoaded() {
                LOG.debug(presenterInfo + " loaded");

                // The callback is null after destroy, so events arriving late are dropped.
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdImpression() {
                LOG.debug(presenterInfo + " impression");
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onAdError(String errorMsg) {
                LOG.debug(presenterInfo + " failed to load");

                if (callback != null) {
                    callback.onAdFailedToLoad(errorMsg);
                }
            }

            @Override
            public void onAdClicked() {
                LOG.debug(presenterInfo + " onAdClicked");

                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        };

        final FeedsAdProvider feedsAdProvider = (FeedsAdProvider) adsProvider;

        feedsAdProvider.setAdListener(feedsAdListener);

        return true;
    }

    @Override
    public boolean isSupportedProvider(AdProvider adsProvider) {
        return adsProvider instanceof FeedsAdProvider;
    }

    @Override
    public final void loadProvider(Context context, AdProvider adsProvider) {
        LOG.debug("");

        if (!(adsProvider instanceof FeedsAdProvider)) {
            LOG.debug("adsProvider is not valid: " + adsProvider);

            // Reported as a rejection, which the base callback treats like a load failure.
            if (callback != null) {
                callback.onAdRejected();
            }
            return;
        }

        final FeedsAdProvider feedsAdsProvider = (FeedsAdProvider) adsProvider;

        feedsAdsProvider.adContainer = feedsContainer;

        feedsAdsProvider.loadAd(context);
    }

    @Override
    public void showAdProvider(Context context, AdProvider adsProvider) {

        // The policy check comes first, so a blocked show returns before the provider type is
        // checked.
        boolean shouldShowAd = AdShowPolicy.shouldShowAd(presenterInfo);
        if (!shouldShowAd) {
            return;
        }

        if (!(adsProvider instanceof FeedsAdProvider)) {
            LOG.debug("Unrecognized adProvider, cancel showAd. AdProvider: " + adsProvider);
            return;
        }

        final FeedsAdProvider feedsAdsProvider = (FeedsAdProvider) adsProvider;
        feedsAdsProvider.showAd(context);
    }

}
