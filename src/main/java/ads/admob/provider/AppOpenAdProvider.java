/*
 * Loads an app-open ad through a callback and shows it over an Activity for one provider entry.
 * loadAd reports onLoadStart on the inherited handle and asks the SDK to load a portrait ad. The
 * callback stores the ad and reports onLoaded, or reports the error text. showAd needs a stored ad
 * and an Activity context. It attaches full-screen callbacks that report the impression and, on
 * dismissal, notify the wrapper's reward listener unless the wrapper has timed out, and then marks
 * the holder as shown.
 */
package ads.admob.provider;

import android.app.Activity;
import android.content.Context;

import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProviderListenerHolder;
import lib.common.core.ads.provider.AdProviderWrapper;
import lib.common.core.ads.provider.BaseAdProvider;
import app.ad.listener.AdRewardListener;
import lib.common.core.Logger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * 广告提供者（包装ad provider(adapter的）)
 */
public class AppOpenAdProvider extends BaseAdProvider {
    public static final Logger logger = Logger.getLogger("AdmobAppOpenAdAdProvider");
    public String adUnitId;
    public AppOpenAd appOpenAd;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenAdProvider(Context context, ProviderInfo adProviderEntity, String adUnitId) {
        super(context, adProviderEntity);
        this.adUnitId = adUnitId;
    }

    @Override
    public void loadAd(Context context) {
        logger.info("loadAd, provider entity: " + providerInfo + ", ad unit id:" + adUnitId);
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            // The loaded ad is stored before onLoaded is reported, so a listener reacting to
            // onLoaded already sees isAdLoaded return true.
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                // Called when an app open ad has loaded.
                appOpenAd = ad;
                ((AdProviderListenerHolder.Handle) handle).onLoaded();
                logger.info("onAppOpenAdLoaded");
            }

            // The error's toString text, not just its message, is passed to onAdError.
            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                // Called when an app open ad fails to load.
                ((AdProviderListenerHolder.Handle) handle).onAdError(loadAdError.toString());
            }
        };
        // Any exception from building the request or starting the load is reported as onAdError,
        // after onLoadStart has already been sent.
        try {
            ((AdProviderListenerHolder.Handle) handle).onLoadStart();
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();

            // The load always requests the portrait orientation.
            AppOpenAd.load(context, adUnitId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        } catch (Exception e) {
            logger.error(e);
            ((AdProviderListenerHolder.Handle) handle).onAdError("Exception happened when loadAd, ErrorMsg: " + e.getMessage());
        }
    }

    @Override
    public void release(Context context) {
        // Only the callback is dropped. appOpenAd stays set, so isAdLoaded can still return true
        // after release.
        loadCallback = null;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public boolean isAdLoaded() {
        return null != appOpenAd;
    }

    @Override
    public void showAd(Context context) {
        logger.info("showAd, provider entity: " + providerInfo + ", ad unit id:" + adUnitId);
        // Nothing is shown or marked when no ad has loaded yet.
        if (null == appOpenAd) {
            logger.warn("No mAppOpenAd. Failed to show ad");
            return;
        }
        // The SDK show call takes an Activity, so any other context stops here with a warning.
        if (!(context instanceof Activity)) {
            logger.warn("CurrentContext must be Activity");
            return;
        }

        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                logger.info("onAdDismissedFullScreenContent");
                // Called when the full screen content is dismissed.

                BaseAdProvider.WrapperHandle wrapperHandle = (BaseAdProvider.WrapperHandle) handle;
                // On dismissal the wrapper's timeout flag decides the outcome. If the request
                // already timed out, nothing is reported; otherwise the wrapper's listener, cast
                // to AdRewardListener, gets onAdCompleted when it is not null.
                AdProviderWrapper wrapper = wrapperHandle.wrapper;
                if (wrapper.timedOut) {
                    BaseAdProvider.logger.info("Request already timeout");
                } else {
                    AdRewardListener adListener = (AdRewardListener) wrapper.listener;
                    if (null != adListener) {
                        adListener.onAdCompleted();
                    }
                }
            }

            // A failed show is only logged; no error reaches the handle.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when the ad fails to show on the full screen content.
                logger.warn("onAdFailedToShowFullScreenContent");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when the ad showed the full screen content.
                ((AdProviderListenerHolder.Handle) handle).onImpression();
            }
        };
        // markShown follows the show call directly, without waiting for the showed callback that
        // reports the impression.
        appOpenAd.show(((Activity) context), fullScreenContentCallback);
        ((AdProviderListenerHolder.Handle) handle).holder.markShown();
    }

    @Override
    public String getType() {
        return "AppOpen";
    }

    @Override
    public long getTimeout() {
        // 14400000 ms is four hours.
        return 14400000L;
    }
}
