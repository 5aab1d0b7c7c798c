/*
 * Passes AdColony interstitial events on to the owning provider's adListener. Fill, open, close
 * and no-fill events are posted to the provider's handler, so they run on the provider's thread.
 * Clicks are forwarded at once on the calling thread. A fill also stores the interstitial on the
 * provider for showAd. An expiry requests a new ad for the same zone with the provider's current
 * listener.
 */
package app.ad.adcolony.provider;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import lib.common.core.ads.provider.AdProviderListenerHolder;

import com.shared.lang.text.Strings;

/**
 * Forwards AdColony interstitial events to the provider's listener
 */
public class AdColonyInterstitialCallback extends AdColonyInterstitialListener {

    /**
     * The provider whose interstitial, handler, listener and adListener fields these callbacks
     * read and write.
     */
    public final AdColonyInterstitialAdProvider provider;

    public AdColonyInterstitialCallback(AdColonyInterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClicked(AdColonyInterstitial interstitial) {
        ((AdProviderListenerHolder.InterstitialAdListener) provider.adListener).notifyClicked();
        AdColonyInterstitialAdProvider.logger.debug(Strings.newBuilder("onClicked").append(interstitial.getZoneID()).toString());
    }

    @Override
    public void onClosed(AdColonyInterstitial interstitial) {
        provider.handler.post(new Runnable() {
            @Override
            public void run() {
                provider.adListener.onAdClosed();
                AdColonyInterstitialAdProvider.logger.debug("onClosed");
            }
        });
    }

    @Override
    public void onExpiring(AdColonyInterstitial interstitial) {
        AdColonyInterstitialAdProvider.logger.debug("onExpiring, request new ads");
        // Requests again for the expiring ad's own zone. The listener hears nothing until the new
        // fill arrives through onRequestFilled.
        AdColony.requestInterstitial(interstitial.getZoneID(), provider.listener);
    }

    @Override
    public void onOpened(AdColonyInterstitial interstitial) {
        provider.handler.post(new Runnable() {
            @Override
            public void run() {
                ((AdProviderListenerHolder.InterstitialAdListener) provider.adListener).notifyShown();
                AdColonyInterstitialAdProvider.logger.debug( "onOpened");
            }
        });
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial interstitial) {
        // Stored before posting, so the interstitial is already in place when the loaded
        // notification runs and showAd can play it.
        provider.interstitial = interstitial;
        provider.handler.post(new Runnable() {
            @Override
            public void run() {
                ((AdProviderListenerHolder.InterstitialAdListener) provider.adListener).notifyLoaded();
                AdColonyInterstitialAdProvider.logger.debug("onRequestFilled");
            }
        });
    }

    @Override
    public void onRequestNotFilled(AdColonyZone adColonyZone) {
        // A no-fill leaves any interstitial stored earlier in place and only reports the error.
        provider.handler.post(new Runnable() {
            @Override
            public void run() {
                ((AdProviderListenerHolder.InterstitialAdListener) provider.adListener).onAdError("Request not filled");
                AdColonyInterstitialAdProvider.logger.debug("onRequestNotFilled");
            }
        });
    }
}
