/*
 * Loads a MAX banner or MREC view for one ad unit and reports its lifecycle to the ad framework.
 * loadAd checks the destroyed flag, the context and the size, builds a MaxAdView in the format
 * matched to the size, and wires a listener that forwards load, click and load failure to
 * providerCallback. It then hands the view to viewHook, if set, signals loading and starts the
 * load. getAdView returns the view from the last successful loadAd setup, or null before that and
 * after destroy. destroy releases the view and sets destroyed, so any later loadAd stops at its
 * first check.
 */
package applovin.provider.max;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

import lib.common.core.Logger;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AbstractBannerProvider;

public class MaxBannerAdProvider extends AbstractBannerProvider {

    public static final Logger LOG = Logger.create("ApplovinMaxBannerAdProvider");

    public MaxAdView adView;
    public MaxAdViewAdListener adListener;

    public String adUnitId;
    public AdSize adSize;

    /**
     * Create provider
     *
     * @param providerInfo provider info
     */
    public MaxBannerAdProvider(Context context, ProviderInfo providerInfo, String unitId, AdSize adSize) {
        super(context, providerInfo);
        this.adUnitId = unitId;
        this.adSize = adSize;
    }

    @Override
    public void loadAd(Context context) {
        // After destroy, a load request is rejected through listener with "LoadAdAfterDestroy"
        // instead of through providerCallback.
        if (destroyed) {
            LOG.error("Provider is destroyed, loadAd:" + providerInfo);
            if (listener != null) {
                listener.onAdError("LoadAdAfterDestroy");
            }
            return;
        }
        // MaxAdView needs an Activity; any other context is reported as a load failure and nothing
        // is built.
        if (!(context instanceof Activity)) {
            LOG.error("CurrentContext must be activity");
            providerCallback.onAdFailedToLoad("CurrentContext must be activity");
            return;
        }

        // A null size is reported through listener as "InvalidParameter", and no view is created.
        if (adSize == null) {
            LOG.error("adSize should not be null, failed to load");
            if (listener != null) {
                listener.onAdError("InvalidParameter");
            }
            return;
        }

        // Only two exact sizes are accepted: 320x50 becomes BANNER and 300x250 becomes MREC; for
        // example 320x100 falls to the else branch and reports "InvalidParameter".
        if (adSize.width == 320 && adSize.height == 50) {
            adView = new MaxAdView(adUnitId, MaxAdFormat.BANNER, (Activity) context);
        } else if (adSize.width == 300 && adSize.height == 250) {
            adView = new MaxAdView(adUnitId, MaxAdFormat.MREC, (Activity) context);
        } else {
            LOG.error("Unknown adSize, adSize: " + adSize);
            if (listener != null) {
                listener.onAdError("InvalidParameter");
            }
            return;
        }

        // Gives the view a white background from resources before any ad content is loaded into
        // it.
        adView.setBackgroundColor(context.getResources().getColor(com.mopub.mobileads.base.R.color.white));

        adListener = new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {
                LOG.info("onAdExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                LOG.info("onAdCollapsed");
            }

            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                LOG.info("==> onAdReceive");
                providerCallback.onAdLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LOG.info("onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                LOG.info("onAdHidden");
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                LOG.info("onAdClicked");
                providerCallback.onAdClicked();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode) {
                LOG.error("==> onAdLoadFailed, errorCode: " + errorCode);

                // 204: no fill
                if (errorCode == 204) {
                    LOG.error("AppLovinMax ErrorCode - NO Fill");
                }

                // The no-fill case is still reported as a failure, with the message "Error code:
                // 204".
                String message = "Error code: " + errorCode;
                providerCallback.onAdFailedToLoad(message);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
                LOG.error("onAdDisplayFailed, errorCode:" + errorCode);
            }
        };
        adView.setListener(adListener);

        // The view goes to the hook before loading starts, so it can be placed in the layout while
        // the ad loads.
        if (viewHook != null) {
            viewHook.showView(adView);
        }

        // onAdLoading is reported before loadAd so that the loading signal comes before any load
        // callback.
        providerCallback.onAdLoading();

        // Load the first ad
        adView.loadAd();
    }

    @Override
    public View getAdView(Context context) {
        return adView;
    }

    @Override
    public boolean isReady() {
        // Banner ads are never reported as ready
        return false;
    }

    @Override
    public boolean isViewBased() {
        // Banner ads are shown as a view
        return true;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void destroy(Context context) {
        // An exception from the SDK's destroy is logged and swallowed, so the fields below are
        // still reset.
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Exception e) {
                LOG.warn("destroy AdView throw exception", e);
            }
            adView = null;
        }

        adListener = null;
        // Makes any later loadAd fail at its first check; clearing listener also stops that
        // rejection from being delivered.
        destroyed = true;
        listener = null;
        loading = false;
    }

}
