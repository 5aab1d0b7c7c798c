/*
 * Abstract base for native and banner presenters that report to an ExtendedAdListener. It holds a
 * provider listener that destroy clears before the base destroy releases the providers; subclasses
 * supply the provider-specific wiring and loading.
 */
package ad.presenter;

import android.content.Context;

import ad.provider.model.AdPresenterEntity;
import app.ads.presenter.callback.ExtendedAdListener;
import lib.common.core.ads.provider.AdProvider;
import app.ad.listener.AdVideoListener;
import lib.common.core.Logger;

public abstract class NativeBannerAdPresenter extends BaseAdPresenter<ExtendedAdListener> {

    public static final Logger LOG = Logger.create(Logger.tag(""));

    public AdVideoListener interstitialAdListener;

    public NativeBannerAdPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] adProviders) {
        super(context, presenterInfo, adProviders);
    }

    @Override
    public void destroy(Context context) {
        this.interstitialAdListener = null;
        super.destroy(context);
    }

}
