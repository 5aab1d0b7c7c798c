/*
 * Presents an interstitial slot that can be filled by a full-screen interstitial provider, a
 * native provider or a banner provider. Interstitial providers go through the superclass loading
 * path and are shown directly. Native and banner providers are prepared here, loaded, and shown by
 * launching a dedicated activity that receives this presenter through a static weak reference. The
 * native layout type is resolved once, from the first native provider's configuration, and is then
 * shared by placement creation and by the launched activity's intent. Close events from native and
 * banner ads go to the callback and are also broadcast as AdClosedEvent on the default EventBus.
 */
package ad.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvelix.common.ad.MixInterstitialActivity;
import com.welvelix.common.ad.MixInterstitialTransparentActivity;

import org.greenrobot.eventbus.EventBus;

import lib.common.core.Logger;
import ads.provider.AdShowPolicy;
import app.common.core.ad.placement.NativeAdPlacementFactory;
import ad.config.AdConfigManager;
import ad.config.AdPreferences;
import ad.provider.model.AdPresenterEntity;
import app.common.core.ad.placement.BaseNativeAdPlacement;
import app.common.core.ad.placement.DefaultAdPlacement;
import lib.common.core.ads.provider.AbstractBannerProvider;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.InterstitialAdProvider;
import lib.common.core.ads.provider.NativeAdProvider;
import lib.common.core.ads.provider.data.NativeAdData;
import app.ad.listener.AdFullListener;
import app.ad.listener.AdStateListener;
import lib.common.core.config.AdParams;

import java.lang.ref.WeakReference;

public class MixInterstitialAdPresenter extends NativeBannerAdPresenter {

    /**
     * Carries no data; subscribers only learn that a native or banner ad shown by this presenter
     * was closed.
     */
    public static class AdClosedEvent {

    }

    public static final Logger LOG = Logger.createLogger("MixInterstitialAdPresenter");

    /**
     * Released in destroy together with the listeners, so the presenter holds no view after
     * teardown.
     */
    public View adView;
    public BaseNativeAdPlacement nativeAdPlacement;
    public DefaultAdPlacement bannerAdPlacement;

    /**
     * Null until the first native provider is loaded; after that the same value is reused for
     * every later native provider and is passed to the launched activity.
     */
    public String nativeLayoutType = null;

    /**
     * Set by setProviderCallback for native and banner providers and cleared in destroy.
     */
    public AdStateListener nativeAdListener;
    public AdFullListener bannerAdListener;


    public MixInterstitialAdPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] adProviders) {
        super(context, presenterInfo, adProviders);
    }

    @Override
    public void destroy(Context context) {
        // Views and listeners are dropped before the superclass teardown runs.
        adView = null;
        nativeAdListener = null;
        bannerAdListener = null;
        super.destroy(context);
    }

    @Override
    public void loadProvider(Context context, AdProvider adProvider) {
        // Interstitial providers are handed to the superclass loading path unchanged; only native
        // and banner providers get the preparation below.
        if (adProvider instanceof InterstitialAdProvider) {
            super.loadProvider(context, adProvider);
        } else if (adProvider instanceof NativeAdProvider || adProvider instanceof AbstractBannerProvider) {

            if (adProvider instanceof NativeAdProvider) {
                NativeAdProvider nativeAdProvider = (NativeAdProvider) adProvider;
                // The layout type is resolved only for the first native provider, so later
                // providers cannot change it even if their configuration differs.
                if (nativeLayoutType == null) {
                    AdParams adParams = nativeAdProvider.adConfig.adInfo;
                    // The key defaults to Native_1 when absent; the value Auto is replaced in
                    // resolveLayoutType by a choice based on the media aspect ratio.
                    String configNativeLayoutType = adParams.jsonType.getString(adParams.json,
                            "NativeLayoutType", "Native_1");
                    nativeLayoutType = resolveLayoutType(configNativeLayoutType, nativeAdProvider);
                }
                String finalLayoutType = this.nativeLayoutType != null ? this.nativeLayoutType : "Native_3";
                BaseNativeAdPlacement nativeAdPlacement = NativeAdPlacementFactory.create(context, presenterInfo.displayId, finalLayoutType);

                // The full-screen Native_4 layout turns off the provider's card styling.
                if ("Native_4".equals(finalLayoutType)) {
                    nativeAdProvider.useCardStyle = false;
                }
                this.nativeAdPlacement = nativeAdPlacement;
                // Mute state is looked up per presenter and provider.
                nativeAdProvider.videoMuted =
                        AdConfigManager.getInstance().isVideoMuted(presenterInfo, adProvider.getProviderInfo());

                // Only providers with a custom layout receive the placement's layout resource and
                // view binder; the others keep their own settings.
                if (nativeAdProvider.hasCustomLayout()) {
                    nativeAdProvider.layoutResId = this.nativeAdPlacement.getLayoutId();
                    nativeAdProvider.rendererConfig = this.nativeAdPlacement.createViewBinder();
                }
            }

            if (adProvider instanceof AbstractBannerProvider) {
                // A new banner placement is created on each banner load, replacing any earlier
                // one.
                bannerAdPlacement = new DefaultAdPlacement(context, presenterInfo.displayId);
            }

            adProvider.load(context);
        } else {
            // Any other provider type, including null, is rejected through the callback without
            // loading.
            LOG.error("adsProvider is not valid: " + adProvider);
            if (callback != null) {
                callback.onAdRejected();
            }
        }
    }

    @Override
    public boolean isLoaded() {
        AdProvider adProvider = getLoadedProvider();
        if (adProvider == null) {
            LOG.debug("No Loaded Provider, " + "isLoaded: false");
            return false;
        }

        // Readiness is read per provider type: interstitials defer to the superclass, while native
        // and banner providers expose a loaded flag directly.
        if (adProvider instanceof InterstitialAdProvider) {
            return super.isLoaded();
        } else if (adProvider instanceof NativeAdProvider) {
            return ((NativeAdProvider) adProvider).loaded;
        } else if (adProvider instanceof AbstractBannerProvider) {
            return ((AbstractBannerProvider) adProvider).loaded;
        } else {
            LOG.debug("Unrecognized ad provider, isLoaded: false ");
            return false;
        }
    }

    @Override
    public boolean setProviderCallback(AdProvider adProvider) {
        if (adProvider instanceof InterstitialAdProvider) {
            if (!isSupportedProvider(adProvider)) {
                NativeBannerAdPresenter.LOG.error("Unrecognized adProvider, adProvider: " + adProvider);
                return false;
            }
            // A new adapter wrapping this presenter is created on each call, replacing the
            // previously stored interstitial listener.
            interstitialAdListener = new PresenterListenerAdapter(this);
            ((InterstitialAdProvider) adProvider).setListener(interstitialAdListener);
            return true;
        } else if (adProvider instanceof NativeAdProvider) {
            // Each listener method forwards to the callback only when one is set; events arriving
            // without a callback are just logged.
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
                    LOG.warn("onNativeAdFailedToLoad, presenter: " + presenterInfo + ", provider: "
                            + adProvider.getProviderInfo());
                    if (callback != null) {
                        callback.onAdFailedToLoad(error);
                    }
                }

                @Override
                public void onAdImpression() {
                    LOG.error(presenterInfo + " impression");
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

                @Override
                public void onAdClosed() {
                    // The callback is told first, then an AdClosedEvent is posted so components
                    // outside the callback chain can react to the close.
                    LOG.debug("onAdClosed");
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                    // 发送 eventbus
                    EventBus.getDefault().post(new AdClosedEvent());
                }
            };
            ((NativeAdProvider) adProvider).setListener(nativeAdListener);
            return true;
        } else if (adProvider instanceof AbstractBannerProvider) {
            // Mirrors the native listener, except that a finished load is reported through
            // onAdLoaded without ad data.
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
                    LOG.warn("onBannerAdFailedToLoad, presenter: " + presenterInfo);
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
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                    // 发送 eventbus
                    EventBus.getDefault().post(new AdClosedEvent());
                }
            };
            ((AbstractBannerProvider) adProvider).setListener(bannerAdListener);
            return true;
        }
        // Returning false tells the caller that no listener was attached.
        LOG.warn("Unrecognized ad provider: " + adProvider);
        return false;
    }

    @Override
    public boolean isSupportedProvider(AdProvider adProvider) {
        // A null provider fails every instanceof test, so null counts as unsupported.
        return adProvider instanceof InterstitialAdProvider
                || adProvider instanceof NativeAdProvider
                || adProvider instanceof AbstractBannerProvider;
    }

    @Override
    public void showAdProvider(@NonNull Context context, AdProvider adProvider) {
        if (adProvider instanceof InterstitialAdProvider) {
            // The show policy is checked here as well, so a direct call to showAdProvider also
            // respects it.
            if (!AdShowPolicy.shouldShowAd(presenterInfo)) {
                return;
            }
            if (!isSupportedProvider(adProvider)) {
                NativeBannerAdPresenter.LOG.error("Unrecognized adProvider, adProvider: " + adProvider);
                return;
            }
            ((InterstitialAdProvider) adProvider).showAd(context);

            // 记录插屏展示时间
            AdPreferences.putLong(
                    context, "interstitial_ad_last_show_time", System.currentTimeMillis());
        } else {

            if (!AdShowPolicy.shouldShowAd(presenterInfo)) {
                return;
            }

            // The container layout comes from the provider's own configuration and defaults to
            // Container_1. It selects which activity opens and is forwarded to that activity.
            AdParams adParams = adProvider.getProviderInfo().adInfo;
            String containerLayoutType = adParams.jsonType.getString(
                    adParams.json, "ContainerLayoutType",
                    "Container_1");
            // This is the type resolved during native loading; if no native provider was loaded it
            // is still null and is passed as null.
            String finalLayoutType = this.nativeLayoutType;

            Activity activity = null;
            final Intent intent;
            final Class<? extends Activity> clazz;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            // Only Container_4, compared case-insensitively, opens the transparent activity. For
            // example, container_4 also matches, while Container_2 opens the regular activity.
            if (containerLayoutType != null && containerLayoutType.equalsIgnoreCase("Container_4")) {
                clazz = MixInterstitialTransparentActivity.class;
            } else {
                clazz = MixInterstitialActivity.class;
            }
            intent = new Intent(context, clazz);
            // NEW_TASK lets the launch work when the context is not an Activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("native_layout_type", finalLayoutType);
            intent.putExtra("container_layout_type", containerLayoutType);
            // The presenter reaches the activity through a static weak reference rather than the
            // intent, so this field alone does not keep it alive.
            MixInterstitialActivity.tempAdPresenter = new WeakReference<>(this);
            context.startActivity(intent);
            // Disabling the transition is only possible when the caller passed an Activity.
            if (activity != null) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Maps the configured value to a concrete layout type: null gives Native_3, Auto picks by
     * media shape, and any other value is returned unchanged.
     */
    public String resolveLayoutType(String configNativeLayoutType, AdProvider adProvider) {
        String layoutType = null;
        if (configNativeLayoutType == null) {
            layoutType = "Native_3";
        } else if (configNativeLayoutType.equals("Auto")) {
            if (adProvider instanceof NativeAdProvider) {
                float mediaAspectRatio = ((NativeAdProvider) adProvider).getMediaAspectRatio();
                // A ratio below 1, such as 0.75, selects the full-screen Native_4; a ratio of 1 or
                // more, such as 1.91, selects Native_3.
                if (mediaAspectRatio < 1) {
                    layoutType = "Native_4";
                    LOG.debug("Media content width > heigth, use fullscreen style");
                } else {
                    layoutType = "Native_3";
                    LOG.debug("Media content width > heigth, use card style");
                }
            } else {
                // Auto with a non-native provider falls back to Native_3.
                layoutType = "Native_3";
            }
        } else {
            layoutType = configNativeLayoutType;
        }
        return layoutType;
    }

}
