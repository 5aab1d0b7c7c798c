/*
 * Contract for a per-vendor factory: one-time init with a Context, an initialised flag, the vendor
 * name, and AdProvider creation per presenter and provider.
 */
package ads.provider;

import android.content.Context;

import ad.provider.model.AdPresenterEntity;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProvider;

public interface AdFactory {

    void init(Context context);

    boolean isInitialized();

    AdProvider createAdProvider(Context context, AdPresenterEntity adPresenter, ProviderInfo provider);

    String getVendor();
}
