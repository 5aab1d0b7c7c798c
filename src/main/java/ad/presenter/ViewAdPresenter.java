/*
 * Presents ads that are placed inside the app's own view hierarchy, using native or banner
 * providers only. Loading first configures the provider (mute state, custom layout from the native
 * placement, banner width from a fixed value or the container) and then starts it.
 * setProviderCallback attaches listeners that forward load, error, impression and click events to
 * callback and close events to listener. Showing builds a view with createAdView, attaches and
 * binds it through the matching placement, then records show times and counts. The two placements
 * are set in the constructor, can be replaced by changeAdPresenter, and are both released by
 * destroy.
 */
package ad.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.common.core.Logger;
import ads.provider.AdManager;
import ads.provider.AdShowPolicy;
import ad.config.AdConfigManager;
import ad.provider.model.AdPresenterEntity;
import ad.provider.model.PresenterFlag;
import app.common.core.ad.placement.BaseNativeAdPlacement;
import app.common.core.ad.placement.DefaultAdPlacement;
import app.ads.presenter.callback.ClosableAdListener;
import lib.common.core.ads.provider.AbstractBannerProvider;
import lib.common.core.ads.provider.AdListener;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.NativeAdProvider;
import lib.common.core.ads.provider.data.NativeAdData;
import app.ad.listener.AdFullListener;
import app.ad.listener.AdStateListener;

/**
 * When calling {@link #createAdView(Context, ViewGroup) createAdView} to get the adview to show, it will generate
 * adview from the loaded provider.
 * <p>
 * When calling {@link #showAd(Activity, ViewGroup) showAd} to show the Ad, it will
 * attach the adView to the parent container.
 * <p>
 * When calling {@link #destroy(Context) destroy} to destroy the AdPresenter, it will destroy the helpers.
 */
public class ViewAdPresenter extends AdPresenter<ClosableAdListener> {

    public static final Logger LOG = Logger.createLogger(Logger.buildTag(""));

    /**
     * Used for native providers; it must be non-null before a native provider with a custom layout
     * is loaded, or before any native provider is shown.
     */
    public BaseNativeAdPlacement nativeAdPlacement;
    /**
     * Used only when showing a banner provider.
     */
    public DefaultAdPlacement bannerAdPlacement;
    public AdStateListener nativeAdListener;
    public AdFullListener bannerAdListener;

    /**
     * A positive value overrides the container-derived banner width; zero or less means the width
     * is measured from containerView.
     */
    public int fixedWidth;
    /**
     * Read only to measure the available width when a banner provider is prepared for loading.
     */
    public ViewGroup containerView;

    public ViewAdPresenter(Context context,
                    AdPresenterEntity presenterInfo,
                    AdProvider[] adProviders,
                    BaseNativeAdPlacement nativeAdPlacement,
                    DefaultAdPlacement bannerAdPlacement) {
        super(context, presenterInfo, adProviders);
        // Either placement may be null if that provider type is never loaded; both are kept until
        // changeAdPresenter replaces them.
        this.nativeAdPlacement = nativeAdPlacement;
        this.bannerAdPlacement = bannerAdPlacement;
    }

    @Override
    @CallSuper
    public void destroy(Context context) {
        LOG.debug("destroy");
        // Placements are destroyed before the listeners are dropped and the superclass teardown
        // runs.
        if (nativeAdPlacement != null) {
            nativeAdPlacement.destroy(context);
        }
        if (bannerAdPlacement != null) {
            bannerAdPlacement.destroy(context);
        }
        bannerAdListener = null;
        nativeAdListener = null;
        super.destroy(context);
    }

    /**
     * This method will be called to load provider.
     */
    @Override
    @CallSuper
    public final void loadProvider(Context context, @Nullable AdProvider provider) {
        // Only banner and native providers are accepted; null fails both checks and is rejected
        // through the callback without loading.
        if (!(provider instanceof AbstractBannerProvider) && !(provider instanceof NativeAdProvider)) {
            LOG.error("adsProvider is not valid: " + provider);
            if (callback != null) {
                callback.onAdRejected();
            }
            return;
        }
        // Layout, mute state and width are set before the provider starts loading.
        onPreLoadProvider(context, provider);
        provider.load(context);
    }

    /**
     * Reads fixedWidth and containerView at call time, so they must be set before loadProvider for
     * them to affect the banner width.
     */
    private void onPreLoadProvider(Context context, AdProvider adProvider) {
        if (adProvider instanceof NativeAdProvider) {
            NativeAdProvider nativeAdProvider = (NativeAdProvider) adProvider;
            nativeAdProvider.videoMuted =
                    AdConfigManager.getInstance().isVideoMuted(presenterInfo, nativeAdProvider.getProviderInfo());

            // A no-op listener is installed on the provider's adListener field; the events this
            // presenter acts on arrive through the listener set in setProviderCallback.
            nativeAdProvider.adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdError(String status) {
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdClick() {
                }
            };
            // With a custom layout the provider is given the placement's layout resource and view
            // binder.
            if (nativeAdProvider.hasCustomLayout()) {
                nativeAdProvider.layoutResId = nativeAdPlacement.getLayoutId();
                nativeAdProvider.rendererConfig = nativeAdPlacement.createViewBinder();
            }
        }

        if (adProvider instanceof AbstractBannerProvider) {
            AbstractBannerProvider bannerProvider = (AbstractBannerProvider) adProvider;
            if (bannerProvider.hasCustomLayout()) {

                // Reported size changes are posted to the main looper, so width and height are
                // written on the UI thread.
                bannerProvider.sizeListener = new AbstractBannerProvider.AdSizeListener() {
                    @Override
                    public void onAdSizeChanged(final int width, final int height) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerProvider != null) {
                                    bannerProvider.width = width;
                                    bannerProvider.height = height;
                                }
                            }
                        });
                    }
                };
            }

            LOG.debug("AdContainer Width: " + (containerView != null ? containerView.getWidth() : "null"));
            // fixedWidth wins when positive. Otherwise the container's width minus start and end
            // padding is used; for example, 1080 - 32 - 32 = 1016. If the container is missing,
            // not yet measured (width 0), or the padding leaves nothing, the provider's width is
            // left unchanged.
            if (fixedWidth > 0) {
                bannerProvider.width = fixedWidth;
            } else if (containerView != null) {
                if (containerView.getWidth() > 0) {
                    int availableWidth = containerView.getWidth();
                    availableWidth -= containerView.getPaddingStart();
                    availableWidth -= containerView.getPaddingEnd();

                    if (availableWidth > 0) {
                        bannerProvider.width = availableWidth;
                    }
                }
            }
        }
    }

    @Override
    @CallSuper
    public boolean setProviderCallback(AdProvider adProvider) {
        if (adProvider instanceof NativeAdProvider) {
            // Each call creates a new listener and replaces the stored one, so the field tracks
            // the most recently configured native provider.
            nativeAdListener = new AdStateListener() {
                @Override
                public void onAdResult(NativeAdData nativeAdData) {
                    LOG.debug("onNativeAdLoaded");
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }

                @Override
                public void onAdError(String error) {
                    LOG.debug("onNativeAdFailedToLoad, presenter: " + presenterInfo + ", provider: "
                            + adProvider.getProviderInfo());
                    if (callback != null) {
                        callback.onAdFailedToLoad(error);
                    }
                }

                @Override
                public void onAdImpression() {
                    LOG.debug("onAdImpression, presenter: " + presenterInfo);
                    if (callback != null) {
                        callback.onAdImpression();
                    }
                }

                @Override
                public void onAdClicked() {
                    LOG.debug("onNativeAdClicked");
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }

                // Unlike the other events, a close is sent to the listener field rather than to
                // callback.
                @Override
                public void onAdClosed() {
                    LOG.debug("onAdClosed");
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            };
            ((NativeAdProvider) adProvider).setListener(nativeAdListener);
            return true;
        } else if (adProvider instanceof AbstractBannerProvider) {
            // Follows the same routing as the native listener, with close going to listener.
            bannerAdListener = new AdFullListener() {

                @Override
                public void onAdLoaded() {
                    LOG.debug("onBannerAdLoaded");
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }

                @Override
                public void onAdError(String error) {
                    LOG.debug("onBannerAdFailedToLoad, presenter: " + presenterInfo);
                    if (callback != null) {
                        callback.onAdFailedToLoad(error);
                    }
                }

                @Override
                public void onAdImpression() {
                    LOG.debug("onAdImpression, presenter" + presenterInfo);
                    if (callback != null) {
                        callback.onAdImpression();
                    }
                }

                @Override
                public void onAdClicked() {
                    LOG.debug("onBannerAdClicked");
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    LOG.debug("onAdClosed");
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            };
            ((AbstractBannerProvider) adProvider).setListener(bannerAdListener);
            return true;
        }
        // False means no listener was attached.
        LOG.warn("Unrecognized ad provider: " + adProvider);
        return false;
    }

    /**
     * Switches this presenter to another configuration: the placements are recreated for the new
     * entry and the current provider is re-laid out in place, with no new load started.
     */
    public void changeAdPresenter(Context context, AdPresenterEntity presenterInfo) {
        LOG.debug("Change adPresenterStr from " + this.presenterInfo + "" + presenterInfo);
        this.presenterInfo = presenterInfo;

        Pair<BaseNativeAdPlacement, DefaultAdPlacement> pair =
                AdManager.getInstance().createPlacements(context, presenterInfo);
        nativeAdPlacement = pair.first;
        bannerAdPlacement = pair.second;

        // Only the current provider is updated. A native provider with a custom layout gets the
        // new layout and binder and is asked to refresh, and every native provider gets the mute
        // state of the new entry.
        AdProvider adProvider = getCurrentProvider();
        if (adProvider instanceof NativeAdProvider) {
            NativeAdProvider nativeAdProvider = (NativeAdProvider) adProvider;
            if (nativeAdProvider.hasCustomLayout()) {
                nativeAdProvider.layoutResId = nativeAdPlacement.getLayoutId();
                nativeAdProvider.rendererConfig = nativeAdPlacement.createViewBinder();
                nativeAdProvider.refreshLayout();
            }
            nativeAdProvider.videoMuted =
                    AdConfigManager.getInstance().isVideoMuted(presenterInfo, nativeAdProvider.getProviderInfo());
        }
    }

    /**
     * 新建一个 adView
     */
    @Nullable
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        // Returns null when nothing is loaded, when a native ad without a custom layout has no
        // data, or when the provider type is unsupported.
        AdProvider adProvider = getLoadedProvider();
        if (adProvider == null) {
            LOG.warn("No ad provider is loaded, return null as AdView");
            return null;
        }

        if (adProvider instanceof NativeAdProvider) {
            NativeAdProvider nativeAdProvider = (NativeAdProvider) adProvider;

            // Presenter info is bound to the provider only for entries that use provider ids.
            if (presenterInfo.usesProviderId) {
                nativeAdProvider.bindPresenterInfo(context, presenterInfo);
            }
            // The placement receives the provider's ad config before any inflating or binding.
            nativeAdPlacement.placementConfig = nativeAdProvider.adConfig;

            // A custom-layout provider builds its own view, so no view holder is passed.
            if (nativeAdProvider.hasCustomLayout()) {
                // 使用自定义布局
                return nativeAdProvider.createView(context, null);
            } else {
                // 先判断实际的 nativeAdData 是否为空
                NativeAdData nativeAdData = nativeAdProvider.nativeAdData;
                if (nativeAdData == null) {
                    LOG.warn("Native ad data is null, return null as AdView");
                    return null;
                }
                // 使用预定义布局
                nativeAdPlacement.inflateView(context, parent);
                nativeAdPlacement.bindAdData(context, nativeAdData);

                View adView = nativeAdProvider.createView(context, nativeAdPlacement.createViewHolder());
                nativeAdPlacement.hideEmptyContainer(adView);
                return adView;
            }
        } else if (adProvider instanceof AbstractBannerProvider) {
            AbstractBannerProvider bannerProvider = (AbstractBannerProvider) adProvider;
            // Banner providers build their view from the context alone, without the parent.
            return bannerProvider.createBannerView(context);
        } else {
            LOG.warn("Unsupported ad provider, return null as AdView. Ad Provider: " + adProvider);
            return null;
        }
    }

    /**
     * 通过 {@link ViewAdPresenter#createAdView(Context, ViewGroup)} 新建一个 AdView，
     * 并将其添加到传入的 ViewGroup 里。
     */
    public PresenterFlag showAd(Activity activity, ViewGroup parent) {
        LOG.debug("showAd, Presenter: " + presenterInfo);
        PresenterFlag displayedResponse = new PresenterFlag();

        // Guards run in order: destroyed state, show policy, a loaded provider, then a non-null
        // view. Each one returns the flag with shown unset.
        if (destroyed) {
            LOG.info("Presenter is destroyed, cancel show Ad");
            return displayedResponse;
        }

        if (!AdShowPolicy.shouldShowAd(presenterInfo)) {
            LOG.info("Shouldn't show, cancel show Ad");
            return displayedResponse;
        }

        AdProvider adProvider = getLoadedProvider();
        if (adProvider == null) {
            LOG.warn("No ad provider is loaded, cancel show ad");
            return displayedResponse;
        }

        LOG.debug("showAd for " + presenterInfo + ", loadedAdProvider: " + adProvider.getProviderInfo());

        View adView = createAdView(activity, parent);
        if (adView == null) {
            LOG.warn("adView is null, cancel show ad");
            return displayedResponse;
        }

        // createAdView only returns a view for native or banner providers, so the else branch can
        // cast to the banner type.
        if (adProvider instanceof NativeAdProvider) {
            nativeAdPlacement.attachView(activity, adView, parent);
            nativeAdPlacement.bindView(activity, adView);
        } else {
            AbstractBannerProvider bannerAdProvider = (AbstractBannerProvider) adProvider;
            bannerAdPlacement.placementConfig = bannerAdProvider.adConfig;
            bannerAdPlacement.attachView(activity, adView, parent);
            // The banner is marked shown and its provider callback owner is notified before its
            // view is bound.
            bannerAdProvider.markShown();

            bannerAdProvider.providerCallback.owner.notifyShown();
            bannerAdPlacement.bindView(activity, adView);
        }

        // One timestamp feeds both the per-vendor and the per-presenter last-show record, so the
        // two values match.
        long currentTime = System.currentTimeMillis();
        AdConfigManager.getInstance().saveLastShowTimeForVendor(presenterInfo, adProvider.getProviderInfo(), currentTime);
        AdConfigManager.getInstance().saveLastShowTime(presenterInfo, currentTime);

        if (callback != null) {
            callback.onAdShown();
        }

        // The daily count is recorded per vendor after the callback has been told the ad was
        // shown.
        AdConfigManager.getInstance().recordDailyShow(adProvider.getProviderInfo().vendor);

        displayedResponse.shown = true;
        return displayedResponse;
    }

}
