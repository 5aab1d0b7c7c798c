/*
 * Registers a "Unity" vendor factory. Its init always succeeds without doing any work, and it
 * returns null for every provider request.
 */
package app.ad.unity;

import android.content.Context;

import ads.provider.BaseAdFactory;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProvider;

public class UnityAdProviderFactory extends BaseAdFactory {
    public UnityAdProviderFactory() {
        super("Unity");
    }

    @Override
    public boolean initVendor(Context context) {
        return true;
    }

    @Override
    public AdProvider createProvider(Context context, ProviderInfo adProviderEntity, String adUnitId, AdSize adSize) {
        return null;
    }
}
