/*
 * Adapts a MoPub banner to the shared banner provider contract. The constructor maps a requested
 * height onto one of four fixed MoPub banner heights. loadAd builds a new MoPubView on every call
 * and forwards its listener events to the inherited listener. getAdView returns whichever view was
 * built last, so it is null until the first loadAd. destroy tears down that view and sets the
 * inherited destroyed flag, after which loadAd returns without doing anything.
 */
package ad.provider.mopub.ads;

import android.content.Context;
import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import lib.common.core.Logger;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AbstractBannerProvider;
import com.shared.lang.text.Strings;

public class MopubBannerAdProvider extends AbstractBannerProvider {

    public static final Logger LOG = Logger.create(Logger.createTag(""));
    public MoPubView bannerView;
    public MoPubView.BannerAdListener bannerListener;
    public String adUnitId;
    public MoPubView.MoPubAdSize adSize;

    public MopubBannerAdProvider(Context context, ProviderInfo providerInfo, String adUnitId, AdSize adSize) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
        MoPubView.MoPubAdSize realAdSize;
        if (adSize != null) {
            // Heights are tested from the largest down, and the first bucket reached wins. For
            // example, a height of 260 fails the 280 test, passes 250 and gets HEIGHT_250, while
            // 60 falls through to HEIGHT_50.
            if (adSize.height >= 280) {
                realAdSize = MoPubView.MoPubAdSize.HEIGHT_280;
            } else if (adSize.height >= 250) {
                realAdSize = MoPubView.MoPubAdSize.HEIGHT_250;
            } else if (adSize.height >= 90) {
                realAdSize = MoPubView.MoPubAdSize.HEIGHT_90;
            } else {
                realAdSize = MoPubView.MoPubAdSize.HEIGHT_50;
            }
        } else {
            // A missing size uses the smallest banner height.
            realAdSize = MoPubView.MoPubAdSize.HEIGHT_50;
        }
        this.adSize = realAdSize;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void destroy(Context context) {
        if (bannerView != null) {
            // The listener is cleared before destroying so the dying view cannot report back. A
            // throw from the SDK's destroy is logged and swallowed so the state reset below still
            // runs.
            bannerView.setBannerAdListener(null);
            try {
                bannerView.destroy();
            } catch (Exception e) {
                LOG.error("destroy AdView throw exception", e);
            }
            bannerView = null;
        }
        bannerListener = null;
        // Resetting these inherited fields marks the provider as finished; loadAd checks destroyed
        // and refuses any further load.
        destroyed = true;
        callback = null;
        loading = false;
    }

    @Override
    public View getAdView(Context context) {
        return bannerView;
    }

    @Override
    public void loadAd(Context context) {
        if (destroyed) {
            LOG.debug("Provider is destroyed, loadAd:"+providerInfo);
            return;
        }
        // A reload replaces the previous view, which is detached and destroyed first so its
        // listener can no longer report results for the old request.
        if (bannerView != null) {
            bannerView.setBannerAdListener(null);
            try {
                bannerView.destroy();
            } catch (Exception e) {
                LOG.error("destroy AdView throw exception", e);
            }
        }
        // The view is built from the provider's stored context, not from the argument passed to
        // loadAd.
        bannerView = new MoPubView(this.context);
        bannerView.setAdUnitId(adUnitId);
        bannerView.setAdSize(adSize);
        bannerListener = new MoPubView.BannerAdListener() {

            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                LOG.info("onAdLoaded");
                listener.onAdLoaded();
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                LOG.info("Failed to load MopubBanner ads, errorCode:"+moPubErrorCode);
                listener.onAdError("Error code: "+moPubErrorCode);
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                LOG.info("onBannerClicked");
                listener.onAdClicked();
            }

            // Expand and collapse are only logged; they are not forwarded to the listener.
            @Override
            public void onBannerExpanded(MoPubView moPubView) {
                LOG.info("onBannerExpanded");
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {

                LOG.info("onBannerCollapsed");
            }

        };
        bannerView.setBannerAdListener(bannerListener);
        // onLoadStarted is reported before the request starts. An exception from either call is
        // turned into an ad error instead of propagating to the caller.
        try {
            listener.onLoadStarted();
            bannerView.loadAd();
        } catch (Exception e) {
            LOG.logException(e);
            listener.onAdError(Strings.startMessage("LoadAd error:").append(e.getMessage()).toString());
        }
    }

    @Override
    public long getTimeout() {
        // 60 * 1000 ms gives one minute for a load to finish.
        return 60 * 1000L;
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }
}
