/*
 * Requests an AppLovin interstitial through the SDK's ad service and keeps the delivered
 * AppLovinAd in a field until showAd renders it. loadAd reports loading, then requests by zone id
 * when one is set or by the generic interstitial size otherwise; the load listener stores the ad
 * before posting onAdLoaded through the Handler. showAd builds a new dialog on each call, wires
 * close and click events back through the Handler, renders the stored ad and notifies the owner's
 * listeners. destroy drops the cached ad and the listener references.
 */
package applovin.provider2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import lib.common.core.Logger;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.InterstitialAdProvider;

/**
 * 提前load并缓存ad对象, 在show的时候设置广告展示的监听和广告点击的监听
 */
public class ApplovinInterstitialAdProvider extends InterstitialAdProvider {

    public static final Logger log = Logger.forName("ApplovinInterstitialAdProvider");
    public Handler handler = new Handler();
    public String adUnitId;
    /**
     * The three listeners are held in fields so destroy can drop them; each loadAd or showAd call
     * replaces the one it creates.
     */
    public AppLovinAdDisplayListener displayListener;
    public AppLovinAdClickListener clickListener;
    public AppLovinAdLoadListener loadListener;
    public AppLovinAd ad;

    public ApplovinInterstitialAdProvider(Context context, ProviderInfo providerInfo, String adUnitId) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
    }

    @Override
    public void loadAd(Context currentContext) {
        log.info("loadAd, provider entity: " +
                providerInfo + ", ad unit id:" + adUnitId);
        // The ad field is written only here, so showAd renders whatever the most recent successful
        // load delivered.
        loadListener = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                ad = appLovinAd;
                log.info("==> onAdReceive");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((InterstitialAdListener) callback).onAdLoaded();
                    }
                });
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                log.warn("==> onAdFail, errorCode: " + errorCode);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialAdListener listener = (InterstitialAdListener) callback;
                        listener.onAdError("Error code: " + errorCode);
                    }
                });
            }
        };
        ((InterstitialAdListener) callback).onAdLoading();
        // Without a zone id the request falls back to AppLovinAdSize.INTERSTITIAL.
        if (TextUtils.isEmpty(adUnitId)) {
            AppLovinSdk.getInstance(currentContext).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, loadListener);
        } else {
            AppLovinSdk.getInstance(currentContext).getAdService().loadNextAdForZoneId(adUnitId, loadListener);
        }
    }

    @Override
    public void showAd(Context currentContext) {
        log.info("showAd, provider entity: " + providerInfo + ", ad unit id:" + adUnitId);
        // A new dialog is built on each call, and the listeners set below attach to this dialog
        // only.
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(currentContext), currentContext);
        displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // Display is only logged; no event goes to the callback.
                log.info("==> onAdPresent");
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                log.info("==> onAdDismissed");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdClosed();
                    }
                });

            }
        };
        interstitialAdDialog.setAdDisplayListener(displayListener);

        clickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                log.info("==> onAdClicked");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialAdListener listener = (InterstitialAdListener) callback;
                        listener.onAdClicked();
                    }
                });
            }
        };
        interstitialAdDialog.setAdClickListener(clickListener);
        // Renders the ad cached by the last successful load.
        interstitialAdDialog.showAndRender(ad);
        InterstitialAdListener listener = (InterstitialAdListener) callback;
        // The owner is notified right after the render call, without waiting for adDisplayed.
        listener.owner.notifyListeners();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void destroy(Context currentContext) {
        // Only the cached ad and the three listener references are cleared; the handler and ad
        // unit id stay, so loadAd can still be called afterwards.
        if (ad != null) {
            ad = null;
        }
        loadListener = null;
        displayListener = null;
        clickListener = null;
    }

    @Override
    public long getCacheTime() {
        // 1,800,000, half the 3,600,000 the native provider returns.
        return 1800000L;
    }
}
