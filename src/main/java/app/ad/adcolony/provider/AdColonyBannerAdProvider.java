/*
 * Loads one AdColony banner view for a zone id and returns it through getView, reporting loading,
 * loaded and errors through the base callback. loadAd maps the requested size to an AdColony size,
 * calls notifyLoading and requests the view. The listener stores the view in adView and then calls
 * notifyLoaded. destroy sets the destroyed flag. loadAd and a late fill both check that flag, so a
 * view that arrives after destroy is destroyed, not kept.
 */
package app.ad.adcolony.provider;

import android.content.Context;
import android.view.View;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;

import lib.common.core.Logger;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AbstractBannerProvider;

import com.shared.lang.text.Strings;

public class AdColonyBannerAdProvider extends AbstractBannerProvider {
    public static final Logger logger = Logger.getLogger("AdColonyBannerAdProvider");
    /**
     * Null until a request is filled, and null again after destroy. getView returns it as is, so
     * it is non-null only after notifyLoaded.
     */
    public AdColonyAdView adView;
    public String adUnitId;
    public AdSize adSize;

    public AdColonyBannerAdProvider(Context context, ProviderInfo providerInfo, String adUnitId, AdSize adSize) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    @Override
    public void loadAd(Context context) {
        // After destroy, nothing is requested and no callback is sent.
        if (this.destroyed) {
            logger.error(Strings.newBuilder("Provider is destroyed, loadAd:").append(this.adProviderEntity).toString());
            return;
        }
        AdColonyAdSize adColonyAdSize;
        // Only two exact sizes are accepted: 300x250 maps to MEDIUM_RECTANGLE and 320x50 maps to
        // BANNER. For example, 320x100 reports an error and makes no request.
        if(adSize.width == 300 && adSize.height == 250) {
            adColonyAdSize = AdColonyAdSize.MEDIUM_RECTANGLE;
        }
        else if(adSize.width == 320 && adSize.height == 50) {
            adColonyAdSize = AdColonyAdSize.BANNER;
        }
        else {
            String message = Strings.newBuilder("Unsupported AdSize. ").append(adSize.width).append(", ").append(adSize.height).toString();
            logger.warn(message);
            ((AdProviderCallback) this.callback).onAdError(message);
            return;
        }
        ((AbstractBannerProvider.AdProviderCallback) this.callback).notifyLoading();
        AdColony.requestAdView(this.adUnitId, new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView adColonyAdView) {
                // A fill that arrives after destroy would otherwise leave a live view behind. It
                // is destroyed here and no callback fires.
                if (destroyed) {
                    adColonyAdView.destroy();
                    return;
                }
                adView = adColonyAdView;
                ((AdProviderCallback) callback).notifyLoaded();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                ((AdProviderCallback) callback).onAdError("Request not filled");
            }
        }, adColonyAdSize);
    }

    @Override
    public void destroy(Context context) {
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        // The flag blocks later loads and late fills. The loaded flag and host context are reset
        // together with it.
        this.destroyed = true;
        this.hostContext = null;
        this.loaded = false;
    }

    @Override
    public View getView(Context context) {
        return this.adView;
    }

    @Override
    public String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    public boolean isInterstitial() {
        return false;
    }
}
