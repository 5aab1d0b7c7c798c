/*
 * Wraps an AppLovin banner view as a banner provider for the app's ad framework. loadAd maps the
 * configured AdSize onto an AppLovin size, builds a fresh AppLovinAdView with or without the ad
 * unit id, attaches load and click listeners, reports loading and starts the request. Each SDK
 * callback is re-posted through the Handler, so the framework's callback gets loaded, error and
 * click events on the thread that created the provider. getAdView hands out the view built by the
 * latest loadAd, and destroy releases it and marks the provider destroyed so later loads fail at
 * once.
 */
package applovin.provider2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import lib.common.core.Logger;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AbstractBannerProvider;
import app.ad.listener.AdEventListener;
import app.ad.listener.AdFullListener;

public class ApplovinBannerAdProvider extends AbstractBannerProvider {

    public static final Logger log = Logger.forName("ApplovinBannerAdProvider");
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the provider, and
     * every listener below posts its event through it.
     */
    public Handler handler = new Handler();
    public String adUnitId;
    public AdSize adSize;
    public AppLovinAdView adView;

    public ApplovinBannerAdProvider(Context context, ProviderInfo providerInfo, String adUnitId, AdSize adSize) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    @Override
    public void loadAd(Context currentContext) {
        // After destroy has run, loading reports an error to the listener if one is set, and no
        // view is built.
        if (isDestroyed) {
            log.warn("Provider is destroyed, loadAd:" + providerInfo);
            AdEventListener listener = (AdFullListener) adListener;
            if (listener != null) {
                listener.onAdError("LoadAdAfterDestroy");
            }
            return;
        }

        AppLovinAdSize appLovinAdSize;
        // Only two sizes are accepted: 300x250 becomes MREC and 320x50 becomes BANNER. Any other
        // size, such as 728x90, reports InvalidParameter and returns before a view exists.
        if (adSize.width == 300 && adSize.height == 250) {
            appLovinAdSize = AppLovinAdSize.MREC;
        } else if (adSize.width == 320 && adSize.height == 50) {
            appLovinAdSize = AppLovinAdSize.BANNER;
        } else {
            log.warn("Unknown adSize, adSize: " + adSize);
            AdEventListener listener = (AdFullListener) adListener;
            if (listener != null) {
                listener.onAdError("InvalidParameter");
            }
            return;
        }

        // A null or empty ad unit id builds the view without a zone.
        if (TextUtils.isEmpty(adUnitId)) {
            adView = new AppLovinAdView(appLovinAdSize, currentContext);
        } else {
            adView = new AppLovinAdView(appLovinAdSize, adUnitId, currentContext);
        }

        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                log.info("==> onAdLoaded");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BannerAdListener) callback).onAdLoaded();
                    }
                });
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                log.warn("==> onError, msg: " + errorCode);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BannerAdListener) callback).onAdError("ErrorCode: " + errorCode);
                    }
                });
            }
        });

        adView.setAdClickListener(new AppLovinAdClickListener() {

            @Override
            public void adClicked(AppLovinAd ad) {
                log.info("==> adClicked");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BannerAdListener) callback).onAdClicked();
                    }
                });
            }
        });

        ((BannerAdListener) callback).onAdLoading();
        // onAdLoading is reported before the request starts, and the loaded or error event is
        // posted later, so loading is seen first.
        adView.loadNextAd();
    }

    @Override
    public boolean isReady() {
        // Reports false whatever the load state.
        return false;
    }

    @Override
    public View getAdView(Context context) {
        // Null before the first loadAd and after destroy, because adView is set only in loadAd and
        // cleared only in destroy.
        return adView;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }


    @Override
    public void destroy(Context currentContext) {
        if (adView != null) {
            // An exception from the SDK's destroy is logged and swallowed, so the reference and
            // the flags below are still reset.
            try {
                adView.destroy();
            } catch (Exception e) {
                log.error("destroy AdView throw exception", e);
            }
            adView = null;
        }
        isDestroyed = true;
        adListener = null;
        isLoaded = false;
    }

}
