/*
 * Presents feeds video ads through FeedsVideoAdProvider, following the same wiring as the feeds
 * presenter. An AdInterstitialListener relays the provider's loaded, impression, error and click
 * events to the inherited callback. loadProvider passes the video container to the provider and
 * starts loading, and showAdProvider asks AdShowPolicy before showing. Providers of other types
 * are refused at each step.
 */
package ad.presenter;

import android.content.Context;
import android.view.ViewGroup;

import ads.provider.AdShowPolicy;
import ad.provider.model.AdPresenterEntity;
import app.ads.presenter.callback.AdEventListener;
import lib.common.core.ads.provider.AdProvider;
import ad.provider.FeedsVideoAdProvider;
import app.ad.listener.AdInterstitialListener;
import lib.common.core.Logger;

/**
 * Feeds视频广告展示者
 */
public class FeedsVideoAdPresenter extends BaseAdPresenter<AdEventListener> {

    public static final Logger LOG = Logger.create("FeedsVideoAdPresenter");

    /**
     * A new listener is built each time setProviderCallback succeeds.
     */
    public AdInterstitialListener feedsVideoAdListener;

    /**
     * Assigned to the provider's adContainer at load time; changing it afterwards does not affect
     * an ad that is already loading.
     */
    public ViewGroup feedsVideoContainer;


    public FeedsVideoAdPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] adProviders) {
        super(context, presenterInfo, adProviders);
        LOG.debug("==> FeedsVideoAdPresenter");
    }

    @Override
    public boolean setProviderCallback(AdProvider adsProvider) {
        if (!(adsProvider instanceof FeedsVideoAdProvider)) {
            LOG.debug("Unrecognized adProvider, cancel setAdProviderCallback. AdProvider: " + adsProvider);
            // false makes the load chain skip to the next provider, or reset in one-provider mode.
            return false;
        }

        LOG.debug("Recognized adProvider: FeedsVideoAdPresenter");

        feedsVideoAdListener = new AdInterstitialListener() {

            @Override
            public void onAdLoaded() {
                LOG.debug(presenterInfo + " loaded");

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

                // The error becomes onAdFailedToLoad on the callback, which moves to the next
                // provider or resets.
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

        final FeedsVideoAdProvider feedsVideoAdProvider = (FeedsVideoAdProvider) adsProvider;

        feedsVideoAdProvider.setAdListener(feedsVideoAdListener);

        return true;
    }

    @Override
    public boolean isSupportedProvider(AdProvider adsProvider) {
        return adsProvider instanceof FeedsVideoAdProvider;
    }

    @Override
    public final void loadProvider(Context context, AdProvider adsProvider) {
        LOG.debug("");

        if (!(adsProvider instanceof FeedsVideoAdProvider)) {
            LOG.debug("adsProvider is not valid: " + adsProvider);

            // A provider of the wrong type is reported as a rejection and handled like a failed
            // load.
            if (callback != null) {
                callback.onAdRejected();
            }
            return;
        }

        final FeedsVideoAdProvider feedsVideoAdProvider = (FeedsVideoAdProvider) adsProvider;

        feedsVideoAdProvider.adContainer = feedsVideoContainer;

        feedsVideoAdProvider.loadAd(context);
    }

    @Override
    public void showAdProvider(Context context, AdProvider adsProvider) {

        // When policy blocks showing, nothing is shown and no event is reported.
        boolean shouldShowAd = AdShowPolicy.shouldShowAd(presenterInfo);
        if (!shouldShowAd) {
            return;
        }

        if (!(adsProvider instanceof FeedsVideoAdProvider)) {
            LOG.debug("Unrecognized adProvider, cancel showAd. AdProvider: " + adsProvider);
            return;
        }

        final FeedsVideoAdProvider feedsVideoAdProvider = (FeedsVideoAdProvider) adsProvider;
        feedsVideoAdProvider.showAd(context);
    }

}
