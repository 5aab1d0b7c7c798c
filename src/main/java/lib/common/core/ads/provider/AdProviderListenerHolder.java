/*
 * Load-and-show providers build their sink as an InterstitialAdListener and expose it as
 * adListener; showAd forwards to show, which does nothing until a subclass overrides it.
 */
package lib.common.core.ads.provider;

import android.content.Context;

import ad.provider.model.ProviderInfo;

/**
 * Base of the providers that load an ad and show it themselves (interstitial, rewarded, app open).
 */
public abstract class AdProviderListenerHolder extends AdProvider {

    /** The event sink, as the load-and-show providers name it. */
    public ProviderCallback adListener;

    public AdProviderListenerHolder(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
        // Set after super returns, because the sink is created inside AdProvider's constructor.
        adListener = callback;
    }

    @Override
    public ProviderCallback createCallback() {
        return new InterstitialAdListener();
    }

    public void showAd(Context context) {
        show(context);
    }

    public void show(Context context) {
    }

    public class Handle extends ProviderCallback {
        public final AdProviderListenerHolder holder = AdProviderListenerHolder.this;
    }

    public class InterstitialAdListener extends Handle {
    }
}
