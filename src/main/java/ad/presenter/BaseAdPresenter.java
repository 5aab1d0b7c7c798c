/*
 * Provides a shared load-and-show flow for presenters whose ads are displayed as a whole by a
 * provider rather than placed into a view. loadProvider stops when the presenter is destroyed or
 * the provider is unsupported, attaches the presenter's listener through setProviderCallback and
 * then starts loading. isLoaded and showAd both work on whatever getLoadedProvider returns.
 * Subclasses decide which providers qualify through isSupportedProvider and how one is displayed
 * through showAdProvider. showAd wraps that display call with policy checks and show bookkeeping.
 */
package ad.presenter;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.common.core.Logger;
import ads.provider.AdShowPolicy;
import ad.config.AdConfigManager;
import ad.provider.model.AdPresenterEntity;
import ad.provider.model.PresenterFlag;
import app.ads.presenter.callback.AdEventListener;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.AdProviderListenerHolder;

/**
 * When calling {@link #showAd(Context) showAd} to show the ad, it will show the ad from loaded provider.
 */
public abstract class BaseAdPresenter<PresenterCallback extends AdEventListener> extends AdPresenter<PresenterCallback> {

    public static final Logger LOG = Logger.createLogger(Logger.buildTag(""));

    public BaseAdPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] adsProviders) {
        super(context, presenterInfo, adsProviders);
    }

    @Override
    @CallSuper
    public void loadProvider(Context context, @Nullable AdProvider adProvider) {
        if (destroyed) {
            LOG.info("Presenter is destroyed, cancel loadAd");
            return;
        }

        // A null or unsupported provider is reported to the callback as a rejection instead of
        // being loaded, so the caller learns that this presenter cannot use it.
        if (adProvider == null || !isSupportedProvider(adProvider)) {
            LOG.error("adsProvider is not valid: " + adProvider);
            if (callback != null) {
                callback.onAdRejected();
            }
            return;
        }

        // The listener is attached before load starts, so results reported during loading reach
        // this presenter.
        setProviderCallback(adProvider);
        adProvider.load(context);
    }

    @Override
    public boolean isLoaded() {
        LOG.debug("==> isLoaded");
        AdProvider adProvider = getLoadedProvider();

        if (adProvider == null) {
            LOG.debug("No Loaded Provider，isLoaded return false");
            return false;
        }

        if (!isSupportedProvider(adProvider)) {
            LOG.error("Unrecognized adProvider，isLoaded return false. AdProvider: " + adProvider);
            return false;
        }

        // The cast assumes every provider accepted by isSupportedProvider implements
        // AdProviderListenerHolder; any other provider would throw ClassCastException here.
        return ((AdProviderListenerHolder) adProvider).isAdReady();
    }

    public PresenterFlag showAd(@NonNull Context context) {
        LOG.debug("showAd");
        // Each early return hands back this flag with shown left unset, so only a completed show
        // reports true.
        PresenterFlag displayedResponse = new PresenterFlag();

        if (destroyed) {
            LOG.info("Presenter is destroyed, cancel show Ad");
            return displayedResponse;
        }

        if (!AdShowPolicy.shouldShowAd(presenterInfo)) {
            LOG.info("Shouldn't show, cancel show Ad");
            return displayedResponse;
        }

        AdProvider loadedAdProvider = getLoadedProvider();
        // Passing null here leaves the outcome to the subclass's isSupportedProvider, which must
        // reject null for this guard to cover a missing provider.
        if (!isSupportedProvider(loadedAdProvider)) {
            LOG.warn("adProvider is not LoadAndShowAdProvider, cancel show ad");
            return displayedResponse;
        }

        showAdProvider(context, loadedAdProvider);

        if (callback != null) {
            callback.onAdShown();
        }

        // Bookkeeping runs after the show and the callback. The daily count is keyed by vendor
        // alone, while last-show times are saved both per vendor within this presenter and for the
        // presenter as a whole.
        AdConfigManager.getInstance().recordDailyShow(loadedAdProvider.getProviderInfo().vendor);
        AdConfigManager.getInstance().saveLastShowTimeForVendor(presenterInfo, loadedAdProvider.getProviderInfo(), System.currentTimeMillis());
        AdConfigManager.getInstance().saveLastShowTime(presenterInfo, System.currentTimeMillis());

        displayedResponse.shown = true;
        return displayedResponse;
    }

    public abstract void showAdProvider(Context context, AdProvider adProvider);

    public abstract boolean isSupportedProvider(AdProvider adProvider);
}
