/*
 * Loads and shows a full-screen Publisher interstitial for one provider entry. loadAd builds a new
 * ad from the app context, sets the unit id on its delegate, and attaches a listener that forwards
 * SDK events to the inherited readyListener cast to a Handle. It then reports onLoadStart and
 * sends the request. isAdLoaded and showAd both ask the delegate whether an ad is ready, and
 * showAd marks the holder as shown. release detaches the listener and drops the ad.
 */
package ads.admob.provider;

import android.content.Context;
import android.os.RemoteException;

import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProviderListenerHolder;
import lib.common.core.ads.provider.InterstitialAdProvider;
import lib.common.core.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.internal.ads.dm2;
import com.google.android.gms.internal.ads.i_2;

public class AdmobInterstitialAdProvider extends InterstitialAdProvider {
    public static final Logger logger = Logger.getLogger("AdmobInterstitialAdProvider");
    public PublisherInterstitialAd interstitialAd;
    public AdListener adListener;
    public String adUnitId;


    public AdmobInterstitialAdProvider(Context context, ProviderInfo adProviderEntity, String adUnitId) {
        super(context, adProviderEntity);
        this.adUnitId = adUnitId;
    }


    @Override
    public void loadAd(Context context) {
        logger.info("loadAd, provider entity: " + providerInfo + ", ad unit id:" + adUnitId);
        try {
            // Each load builds a new ad from appContext, not from the context argument, and
            // replaces any earlier one.
            interstitialAd = new PublisherInterstitialAd(appContext);
            dm2 interstitialDelegate = interstitialAd.a;
            // The unit id may be set only once per delegate. If it is already set, the
            // IllegalStateException is caught below and reported through onAdError.
            if (interstitialDelegate.f != null) {
                throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
            }
            interstitialDelegate.f = adUnitId;
            adListener = new AdListener() {
                @Override
                public void onAdClosed() {
                    logger.info("==> onAdClosed, " + providerInfo);
                    // Closing the ad is reported to readyListener as onReady.
                    readyListener.onReady();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    logger.info("==> onAdFailedToLoad " + providerInfo
                                    + ", Message"
                            + (null == loadAdError ? "null" : loadAdError.getMessage()));

                    ((AdProviderListenerHolder.Handle) readyListener).onAdError((null != loadAdError ? loadAdError.getMessage() : "null"));
                }

                @Override
                public void onAdImpression() {
                    logger.info("==> onAdImpression, " + providerInfo);
                    ((AdProviderListenerHolder.Handle) readyListener).onImpression();
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the app is the one event here that is reported as a click.
                    logger.info("==> onAdLeftApplication " + providerInfo + " and it is clicked.");
                    ((AdProviderListenerHolder.Handle) readyListener).onClicked();
                }

                @Override
                public void onAdLoaded() {
                    logger.info("==> onAdLoaded, " + providerInfo);
                    ((AdProviderListenerHolder.Handle) readyListener).onLoaded();
                }

                @Override
                public void onAdOpened() {
                    // Opening is only logged; no handle event follows.
                    logger.info("==> onAdOpened " + providerInfo);
                }
            };
            // The listener is attached before the request is sent, so callbacks from this request
            // reach it.
            interstitialAd.a.b(adListener);

            // onLoadStart is reported after the request object is built and before it is sent.
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            ((AdProviderListenerHolder.Handle) readyListener).onLoadStart();
            interstitialAd.a.d(adRequest.a);


        } catch (Exception e) {
            logger.error(e);
            ((AdProviderListenerHolder.Handle) readyListener).onAdError("Exception happened when loadAd, ErrorMsg: " + e.getMessage());
        }


    }

    @Override
    public void release(Context context) {
        // Detaches the listener so later SDK events no longer reach readyListener, then drops the
        // ad; isAdLoaded returns false afterwards.
        if (interstitialAd != null) {
            interstitialAd.a.b(null);
            interstitialAd = null;
        }
        this.adListener = null;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public boolean isAdLoaded() {
        // False before the first load and after release; otherwise it returns whatever the
        // delegate reports.
        return null != interstitialAd && interstitialAd.a.a();
    }

    @Override
    public void showAd(Context context) {
        logger.info("showAd, provider entity: " + providerInfo + ", ad unit id:" + adUnitId);
        // Shows only when the delegate reports a loaded ad. markShown still runs if the remote
        // show call throws RemoteException, because that exception is only logged.
        if (null != interstitialAd && interstitialAd.a.a()) {
            dm2 interstitialDelegate = interstitialAd.a;
            try {
                interstitialDelegate.e("show");
                interstitialDelegate.e_4.showInterstitial();
            } catch (RemoteException e) {
                i_2.L2("#007 Could not call remote method.", e);
            }
            ((AdProviderListenerHolder.Handle) readyListener).holder.markShown();
        } else {
            logger.info("InterstitialAd is not loaded, cancel showing");
        }
    }

    @Override
    public long getTimeout() {
        // 3600000 ms is one hour.
        return 3600000L;
    }
}
