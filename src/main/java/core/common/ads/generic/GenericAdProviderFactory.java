/*
 * Registers a vendor named "Generic" with the base ad factory and reports its initialisation as
 * successful for any context.
 */
package core.common.ads.generic;

import android.content.Context;

import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import ads.provider.BaseAdFactory;
import lib.common.core.ads.provider.AdProvider;

/**
 * Factory of the "Generic" vendor. It needs no SDK, so init always succeeds; no provider type of
 * this vendor exists in the app, so it creates none.
 */
public class GenericAdProviderFactory extends BaseAdFactory {

    public GenericAdProviderFactory() {
        super("Generic");
    }

    @Override
    public boolean initVendor(Context context) {
        return true;
    }

    @Override
    public AdProvider createProvider(Context context, ProviderInfo providerInfo, String adUnitId, AdSize adSize) {
        LOGGER.warn("No generic provider for " + providerInfo);
        // The result is null for every request, so nothing receives a provider from this vendor;
        // the warning names the provider info that was asked for.
        return null;
    }
}
