/*
 * Loads and shows AdColony interstitials for one zone id. loadAd creates a single
 * AdColonyInterstitialCallback on first use, reruns the AdColony init, signals loading and
 * requests an ad. The callback stores the filled interstitial on this provider and relays events
 * through the handler. showAd plays the interstitial only when one is stored and has not expired.
 */
package app.ad.adcolony.provider;

import android.content.Context;
import android.os.Handler;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;

import lib.common.core.Logger;
import app.ad.adcolony.AdColonyAdProviderFactory;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProviderListenerHolder;
import lib.common.core.ads.provider.InterstitialAdProvider;

import com.shared.lang.text.Strings;

/**
 * Interstitial ad provider backed by AdColony
 */
public class AdColonyInterstitialAdProvider extends InterstitialAdProvider {
    public static final Logger logger = Logger.getLogger("AdColonyInterstitialAdProvider");

    public String adUnitId;
    public AdColonyInterstitial interstitial;
    /**
     * new Handler() with no arguments binds to the constructing thread's Looper. Posted callback
     * events run on that thread, and the constructor needs a thread that has a Looper.
     */
    public Handler handler;
    /**
     * Built once and reused across loads and by the expiry reload. Set to null by destroy, so the
     * next loadAd builds a new one.
     */
    public AdColonyInterstitialListener listener;

    public AdColonyInterstitialAdProvider(Context context, ProviderInfo providerInfo, String adUnitId) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
        this.handler = new Handler();
    }

    @Override
    public void loadAd(Context context) {
        logger.debug("loadAd, provider entity: " + this.adProviderEntity + ", ad unit id:" + this.adUnitId);
        if (this.listener == null) {
            this.listener = new AdColonyInterstitialCallback(this);
        }
        // The init result is ignored, so the request is sent even when init returns false.
        AdColonyAdProviderFactory.initAdColony(context);
        ((AdProviderListenerHolder.InterstitialAdListener) this.adListener).notifyLoading();
        AdColony.requestInterstitial(this.adUnitId, this.listener);
        logger.debug("Attemp to load");
    }

    @Override
    public void destroy(Context context) {
        if (this.interstitial != null) {
            this.interstitial.destroy();
            this.interstitial = null;
        }
        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override
    public String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    public long getExpiryMillis() {
        // Loaded ads count as valid for 1,800,000 ms, which is 30 minutes.
        return 1800000L;
    }

    @Override
    public void showAd(Context context) {
        Strings.logAppended(Strings.newBuilder("showAd, provider entity: ").append(this.adProviderEntity).append(", ad unit id:"), this.adUnitId, logger);
        // With no stored or an expired interstitial, only a log line is posted. No error reaches
        // the listener.
        if (this.interstitial == null || this.interstitial.isExpired()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    logger.debug("showInterstitial failed");
                }
            });
            return;
        }
        logger.debug("showInterstitialing");
        this.interstitial.show();
        ((AdProviderListenerHolder.InterstitialAdListener) this.adListener).notifyShown();
    }
}
