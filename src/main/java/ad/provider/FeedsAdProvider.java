/*
 * Gives feed providers a container view field and a way to attach a banner listener to the
 * callback slot they inherit.
 */
package ad.provider;

import android.content.Context;
import android.view.ViewGroup;

import ad.provider.model.ProviderInfo;
import app.ad.listener.AdBannerListener;
import lib.common.core.ads.provider.AdProviderListenerHolder;

/**
 * Base of the providers that show their ad inside a feed container.
 */
public abstract class FeedsAdProvider extends AdProviderListenerHolder {

    public ViewGroup adContainer;

    public FeedsAdProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
    }

    public void setAdListener(AdBannerListener listener) {
        // Replaces any earlier callback, since the provider keeps only one.
        adCallback = listener;
    }
}
