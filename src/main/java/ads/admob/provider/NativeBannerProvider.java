/*
 * Shows a fixed-size banner for one ad unit through the SDK's AdView. loadAd replaces any earlier
 * AdView with a fresh one, attaches a listener that forwards load, error, impression and open
 * events to callback, and sends a request. getView hands the current AdView to the host. destroy
 * tears the view down and sets destroyed, after which loadAd returns early. isReady always returns
 * false.
 */
package ads.admob.provider;

import android.content.Context;
import android.view.View;

import lib.common.core.Logger;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AbstractBannerProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.cm2;
import com.google.android.gms.internal.ads.zl2;

public class NativeBannerProvider extends AbstractBannerProvider {
    public static final Logger LOG = Logger.getLogger(Logger.makeTag(""));

    public String adUnitId;
    public AdSize adSize;

    public NativeBannerProvider(Context ctx, ProviderInfo providerInfo, String adUnitId, AdSize adSize) {
        super(ctx, providerInfo);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    @Override
    public String getProviderType() {
        return "NativeBanner";
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }


    public AdView adView;

    @Override
    public void loadAd(Context context) {
        if (destroyed) {
            LOG.warn("Provider is destroyed, loadAd:" + info);
            return;
        }

        LOG.debug("");

        // The old view's listener is detached before the view is destroyed, so a late event from
        // it can't reach callback during the new load.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
        }

        // The view is built on the application context, not on the context passed to loadAd.
        adView = new AdView(appContext);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String msg = loadAdError == null ? "null" : loadAdError.getMessage();
                LOG.debug("==> onAdFailedToLoad " + info + ", Message" + msg);

                callback.onAdError(null != loadAdError ? loadAdError.getMessage() : "null");
            }

            @Override
            public void onAdImpression() {
                LOG.info("==> onAdImpression, " + info);
                callback.onAdImpression();
            }

            @Override
            public void onAdOpened() {
                LOG.debug("onAdOpened, " + info);
                callback.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                LOG.debug("onAdLoaded, " + info);
                callback.onAdLoaded();

            }
        };

        adView.setAdListener(adListener);

        // onAdLoading is signalled first. Any exception while building or sending the request is
        // logged and reported through callback.onAdError together with its message.
        try {
            callback.onAdLoading();

            cm2 requestBuilder = new cm2();
            requestBuilder.d.add("");
            zl2 request = new zl2(requestBuilder);
            adView.a.j(request);
        } catch (Exception e) {
            LOG.exception(e);
            callback.onAdError("Exception happened when loadAd, ErrorMsg: " + e.getMessage());
        }

    }


    @Override
    public View getView(Context context) {
        // Returns null before the first loadAd and after destroy.
        return adView;
    }

    @Override
    public void destroy(Context context) {
        // The listener is detached before the view is destroyed, so no events reach callback once
        // teardown starts.
        if (null != adView) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }

        destroyed = true;
        fullscreenListener = null;
        loaded = false;
    }

    @Override
    public boolean isReady() {
        // Returns false whether or not a banner has loaded; load success reaches the host only
        // through callback.onAdLoaded.
        return false;
    }


}
