/*
 * Gives feed providers a container view field and attaches an interstitial listener, not a banner
 * one, to the inherited callback slot.
 */
package ad.provider;

import android.content.Context;
import android.view.ViewGroup;

import ad.provider.model.ProviderInfo;
import app.ad.listener.AdInterstitialListener;
import lib.common.core.ads.provider.AdProviderListenerHolder;

/**
 * Base of the providers that show their ad inside a feed container.
 */
public abstract class FeedsVideoAdProvider extends AdProviderListenerHolder {

    public ViewGroup adContainer;

    public FeedsVideoAdProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
    }

    public void setAdListener(AdInterstitialListener listener) {
        // Overwrites whatever callback was set before; only the last listener is kept.
        adCallback = listener;
    }
}
