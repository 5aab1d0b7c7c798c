/*
 * Adapts a MoPub interstitial to the shared interstitial provider contract. loadAd creates a new
 * MoPubInterstitial for the stored ad unit, attaches a listener that forwards load, failure, click
 * and dismiss events to the inherited listener, and starts the request. isReady and show then act
 * on that instance and do nothing useful until loadAd has run. destroy detaches the listener,
 * releases the interstitial and sets the inherited destroyed flag.
 */
package ad.provider.mopub.ads;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import lib.common.core.Logger;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.InterstitialAdProvider;
import com.shared.lang.text.Strings;

public class MopubInterstitialAdProvider extends InterstitialAdProvider {

    public static final Logger LOG = Logger.create(Logger.createTag(""));
    public MoPubInterstitial interstitial;
    public MoPubInterstitial.InterstitialAdListener interstitialListener;
    public String adUnitId;

    public MopubInterstitialAdProvider(Context context, ProviderInfo providerInfo, String adUnitId) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public long getTimeout() {
        // One minute, in milliseconds, for a load to finish.
        return 60 * 1000L;
    }

    @Override
    public long getExpiration() {
        // 30 * 60 * 1000 ms means a loaded interstitial is treated as usable for 30 minutes.
        return 30 * 60 * 1000L;
    }

    @Override
    public void loadAd(Context context) {
        LOG.info(Strings.startMessage("loadAd, provider entity: ").append(providerInfo).append(", ad unit id:").append(adUnitId).toString());
        // Each load builds a new instance from the context passed in, and the field now points to
        // it.
        interstitial = new MoPubInterstitial(context, adUnitId);
        interstitialListener = new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                LOG.info("==> onAdLoaded");
                listener.onAdLoaded();
            }
            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                LOG.warn(Strings.startMessage("==> onError, ").append(errorCode.toString()).toString());
                listener.onAdError("Error code: "+errorCode);
            }
            // The shown event is not forwarded; show reports it itself through listener.showed.
            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
            }
            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                LOG.verbose("==> onAdClicked");
                listener.onAdClicked();
            }
            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                LOG.info("==> onInterstitialDismissed");
                listener.onAdClosed();
            }

        };
        interstitial.setInterstitialAdListener(interstitialListener);
        listener.onLoadStarted();
        interstitial.load();
    }

    @Override
    public boolean isReady() {
        // Returns false before the first load and after destroy, when the field is null.
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void show(Context context) {
        Strings.logWithAdUnitId(Strings.startMessage("showAd, provider entity: ").append(providerInfo).append(", ad unit id:"), adUnitId, LOG);
        if (interstitial != null) {
            // showed is reported right after asking the SDK to show, without waiting for a shown
            // callback. With no interstitial, nothing is shown or reported.
            interstitial.show();
            listener.showed();
        }
    }

    @Override
    public void destroy(Context context) {
        if (interstitial != null) {
            // Clearing the listener first keeps late SDK callbacks from reaching a destroyed
            // provider.
            interstitial.setInterstitialAdListener(null);
            interstitial.destroy();
            interstitial = null;
        }
        interstitialListener = null;
        destroyed = true;
        callback = null;
        loading = false;
    }
}
