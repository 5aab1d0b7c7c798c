/*
 * Loads one ad placement by working through an ordered array of providers, moving to the next when
 * one fails or rejects. loadAd checks the destroyed flag and show policy, builds a fresh
 * AdPresenterListener for the provider wrappers to report into, clears state and starts at index 0
 * through loadAdOfIndex. Subclasses wire each provider in setProviderCallback and start it in
 * loadProvider. The volatile loading, loaded and shown flags and providerIndex are shared between
 * these calls and the provider callbacks. reset reports failure to the external listener, and
 * trackEvent sends analytics events gated by global config and network state.
 */
package ad.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import ads.provider.AdConfigHelper;
import ads.provider.AdShowPolicy;
import ad.AdTracker;
import ads.provider.VendorConfig;
import ad.config.AdConfigManager;
import ad.config.AdPreferences;
import ad.provider.model.AdPresenterEntity;
import app.ads.presenter.callback.AdEventListener;
import lib.common.core.ads.provider.AdProvider;
import android.os.Handler;
import android.os.Looper;
import lib.common.core.Logger;
import lib.common.core.config.AdParams;
import lib.common.track.Analytics;
import lib.common.core.utils.ArrayUtils;
import lib.core.common.util.ConfigUtils;

import java.util.HashMap;

public abstract class AdPresenter<L extends AdEventListener> {

    public static final Logger LOG = Logger.create(Logger.tag(""));

    /**
     * External listener; it may be null, so every forward checks it first.
     */
    public L listener;

    /**
     * Holds the application context taken in the constructor, not the context passed in.
     */
    public Context context;

    /**
     * Replaced by each loadAd call that passes the policy checks and set to null by destroy;
     * provider wrappers forward their events here.
     */
    public AdPresenterListener callback;

    public AdPresenterEntity presenterInfo;

    public AdProvider[] adProviders;//广告展示者支持的广告商

    public volatile boolean loading = false;

    public volatile boolean loaded = false;

    public volatile boolean shown = false;

    /**
     * Reset to 0 by loadAd and allowed to reach adProviders.length, which is how loadAdOfIndex
     * detects that every provider was tried.
     */
    public int providerIndex;//当前广告商的索引,该值初始为0,每次加载失败后自增

    /**
     * Read once in the constructor from the vendor config key OneProviderModeEnabled; false when
     * there is no vendor config.
     */
    public boolean oneProviderMode;//只尝试第一个广告商

    /**
     * Guards showToastOnce so at most one toast appears per load; cleared at the start of each
     * fresh load.
     */
    public boolean toastShown;

    /**
     * elapsedRealtime at the latest loadAd call, used to measure request time when an ad loads.
     */
    public long requestStartTime;


    /**
     * Once true, loadAd does nothing but reset.
     */
    public boolean destroyed;//是否已经销毁


    /**
     * When true, trackEvent returns before any config or network check.
     */
    public volatile boolean trackingDisabled;


    public AdPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] adProviders) {
        this.context = context.getApplicationContext();
        this.presenterInfo = presenterInfo;
        this.adProviders = adProviders;

        // The vendor config is looked up by ad unit id, display id and provider id together.
        VendorConfig vendorConfig = AdConfigHelper.getVendorConfig(presenterInfo.adUnitId,
                presenterInfo.displayId, presenterInfo.usesProviderId);
        oneProviderMode = vendorConfig != null && vendorConfig.getBoolean("OneProviderModeEnabled", false);
        LOG.debug("mOneProviderModeEnabled: " + oneProviderMode + ", AdPresenter: " + presenterInfo.toString());

    }

    /**
     * 销毁释放广告
     */
    public void destroy(Context context) {

        // Every provider is destroyed, not only the current one; a null array is skipped.
        if (adProviders != null) {
            for (AdProvider adProvider : adProviders) {
                adProvider.destroy(context);
            }
        }

        destroyed = true;
        // With callback null, provider wrappers that null-check it stop forwarding late events.
        callback = null;
    }


    /**
     * 获取当前展示者要使用的广告商
     */
    public AdProvider getCurrentProvider() {
        // An empty array is treated the same as null.
        if (adProviders == null || adProviders.length <= 0) {
            LOG.error("AdProviders is null");
            return null;
        }

        //如果只加载一个,则返回第一个即可
        if (oneProviderMode) {
            // In one-provider mode providerIndex is ignored.
            return adProviders[0];
        }

        // Reached after the last provider fails: with 3 providers, a third failure raises the
        // index to 3 and this returns null.
        if (this.providerIndex >= adProviders.length) {//不可预知错误
            LOG.error("AdProviderIndex overflowed");
            return null;
        }
        return adProviders[this.providerIndex];
    }

    /**
     * Returns false when the subclass cannot attach a listener to this provider; loadAdOfIndex
     * then skips to the next provider, or resets in one-provider mode.
     */
    public abstract boolean setProviderCallback(AdProvider provider);

    /**
     * Yields the current provider only while the loaded flag is set, so callers get null during or
     * after a failed load.
     */
    public AdProvider getLoadedProvider() {
        if (!loaded) {
            LOG.warn("Is not loaded");
            return null;
        }
        return this.getCurrentProvider();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public abstract void loadProvider(Context context, AdProvider provider);

    /**
     * Order matters: timestamp, destroyed check, policy check, new callback, in-flight and
     * already-loaded guards, then a state reset and the first provider.
     */
    public void loadAd(final Context context) {

        LOG.debug("loadAd, AdPresenterStr: " + presenterInfo);

        // The timestamp is taken before the early returns, so a repeat call during a load restarts
        // the measured request time.
        this.requestStartTime = SystemClock.elapsedRealtime();

        if (this.destroyed) {
            LOG.warn("Is destroyed already. just return");
            this.reset();
            return;
        }

        boolean shouldLoad;
        // The always-show setting overrides policy; otherwise the placement must be enabled and
        // out of its delay, and the interval limit then applies unless global config disables it
        // for this ad type's label.
        if (AdConfigManager.getInstance().isAlwaysShowAds()) {
            AdShowPolicy.LOGGER.debug("Ad is enabled, shouldAlwaysShow, adPresenterStr: " + this.presenterInfo);
            shouldLoad = true;
        } else if (!AdShowPolicy.isEnabledAndNotInDelay(this.presenterInfo)) {
            shouldLoad = false;
        } else {
            String adTypeLabel = this.presenterInfo.adType.label;
            AdParams globalConfig = AdConfigHelper.getGlobalConfig();
            if (globalConfig == null
                    || !globalConfig.getBooleanOfKeys(new String[]{"DisableIntervalLimitOfLoad", adTypeLabel}, false)) {
                shouldLoad = AdShowPolicy.shouldShowByInterval(this.presenterInfo);
            } else {
                shouldLoad = true;
            }
        }
        // A refused load still goes through reset, so the listener receives onAdFailedToLoad.
        if (!shouldLoad) {
            LOG.error("Should not load");
            this.reset();
            return;
        }

        // The callback captures the context argument, which is reused when falling back to the
        // next provider.
        this.callback = new AdPresenterListener() {
            @Override
            public void onAdClicked() {//广告被点击
                LOG.debug("==> onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
                trackEvent("");
                AdTracker.getInstance().onAdClicked(presenterInfo);
            }

            @Override
            public void onAdClosed() {//广告被关闭
                LOG.debug("==> onAdClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
                AdTracker.getInstance().onAdClosed(presenterInfo);
            }

            @Override
            public void onAdFailedToLoad(String errorMsg) {
                // Without one-provider mode, a failure destroys the current provider and loads the
                // next; once none remain, loadAdOfIndex resets.
                if (oneProviderMode) {
                    LOG.debug("==> onAdFailedToLoad");
                    reset();
                } else {
                    LOG.debug("==> onAdFailedToLoad, try to load next ads");
                    loadNextProvider(AdPresenter.this, context);
                }

            }

            @Override
            public void onAdImpression() {
                LOG.debug("==> onAdImpression");
                if (listener != null) {
                    listener.onAdImpression();
                }
                // An impression can also trigger the toast, which showToastOnce keeps to one per
                // load.
                trackEvent("ad_pre_impression");
                showToastOnce(AdPresenter.this);
            }

            @Override
            public void onAdLoaded() {
                LOG.debug("==> onAdLoaded, AdPresenter: " + presenterInfo);

                //只加载一个模式,不需要执行到这步
                if (!oneProviderMode) {
                    if (providerIndex >= adProviders.length) {//不可预知的错误
                        LOG.error("mAdProviderIndex is invalid, mAdProviderIndex:" + providerIndex + ", mAdProviders.length:" + adProviders.length);
                        reset();
                        return;
                    }
                }

                // The flags are set before the listener is notified, so the listener sees isLoaded
                // true.
                loaded = true;
                loading = false;

                final AdProvider adProvider = getCurrentProvider();
                if (adProvider == null) {
                    LOG.error("Current provider is null");
                    reset();
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded(adProvider.getAdInfo());
                }
                AdTracker.getInstance().onAdLoaded(presenterInfo);
                trackEvent("");
                String presenterIdPrefix = presenterInfo.adUnitId;
                AdParams globalConfig = AdConfigHelper.getGlobalConfig();
                boolean enabled = true;
                // Request time is tracked only when global config lists this ad unit id in
                // TrackAdPresenterRequestTimeList, or the list is exactly ALL; a missing config or
                // list turns it off.
                if (globalConfig != null) {
                    String[] presenterList = globalConfig.getStringArray("TrackAdPresenterRequestTimeList", null);
                    if (presenterList != null) {
                        // 单个"ALL"表示跟踪全部展示者
                        if (presenterList.length != 1 || !presenterList[0].equals("ALL")) {
                            enabled = ArrayUtils.contains(presenterList, presenterIdPrefix);
                        }
                    } else {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
                if (enabled) {
                    HashMap<String, String> params = new HashMap<>();
                    // The label is taken from the first threshold the elapsed time falls below:
                    // 1500 ms fails the 500 and 1000 tests and takes the under-2000 label, and
                    // anything of 20000 ms or more takes the last label.
                    long elapsed = SystemClock.elapsedRealtime() - requestStartTime;
                    params.put("request_time_readable",
                            elapsed < 500L ? ""
                            : elapsed < 1000L ? ""
                            : elapsed < 2000L ? ""
                            : elapsed < 3000L ? ""
                            : elapsed < 4000L ? ""
                            : elapsed < 5000L ? ""
                            : elapsed < 6000L ? ""
                            : elapsed < 7000L ? ""
                            : elapsed < 8000L ? ""
                            : elapsed < 10000L ? "" : elapsed < 15000L ? "" : elapsed < 20000L ? "" : "");
                    Analytics.getInstance().sendEvent("ad_pre_request_time_" + presenterIdPrefix, params);

                }

                LOG.debug("Ads Loaded, Presenter:" + presenterInfo + ", Provider:" + adProvider.getProviderInfo());
            }

            @Override
            public void onAdRejected() {//广告被拒绝
                // A rejection is handled exactly like a load failure.
                if (oneProviderMode) {
                    LOG.debug("==> onAdRejected");
                    reset();
                } else {
                    LOG.debug("");
                    loadNextProvider(AdPresenter.this, context);
                }
            }

            @Override
            public void onAdShown() {//广告已经展示

                LOG.debug("");

                shown = true;
                if (listener != null) {
                    listener.onAdShown();
                }

                trackEvent("");

                // Stored as wall-clock milliseconds, unlike the elapsedRealtime used for request
                // timing.
                AdPreferences.putLong(AdPresenter.this.context, "ad_last_show_time", System.currentTimeMillis());
                AdTracker.getInstance().onAdShown(presenterInfo);

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        showToastOnce(AdPresenter.this);
                    }
                };
                // Runs on the main looper 1100 ms later and returns early if the presenter was
                // destroyed in the meantime.
                new Handler(Looper.getMainLooper()).postDelayed(task, 1100L);

            }
        };

        // This return comes after the callback was replaced, so the load already running reports
        // into the new callback.
        if (loading) {
            LOG.debug("Is loading ad, wait for the loading");
            return;
        }

        // An ad that is already loaded is handed to the listener again without reloading; state
        // stays as it is.
        if (isLoaded()) {
            LOG.debug("Already loaded. Just call the onAdLoaded of the Presenter callback");
            if (listener != null && adProviders[providerIndex] != null) {
                listener.onAdLoaded(adProviders[providerIndex].getAdInfo());
            }
            return;
        }

        // A fresh attempt clears all per-load state and starts again from the first provider.
        loading = true;
        loaded = false;
        shown = false;
        toastShown = false;
        providerIndex = 0;

        this.trackEvent("");
        AdTracker.getInstance().onAdLoading(presenterInfo);
        this.loadAdOfIndex(context, providerIndex);
    }

    /**
     * When the toast preference is on but no provider is loaded, this returns without setting
     * toastShown, so a later call can still show it; with the preference off it only marks the
     * toast as done.
     */
    public static void showToastOnce(AdPresenter presenter) {
        if (presenter.toastShown) {
            return;
        }

        boolean showWhenShowAd = AdPreferences.getBooleanPref(presenter.context, "show_toast_when_show_ad", false);
        if (showWhenShowAd) {
            AdProvider adProvider = presenter.getLoadedProvider();
            if (adProvider == null) {
                return;
            }
            Toast toast = Toast.makeText(presenter.context, String.valueOf(presenter.presenterInfo) + ", " + adProvider.getProviderInfo(), Toast.LENGTH_LONG);
            toast.show();
        }
        presenter.toastShown = true;
    }

    /**
     * Static counterpart of loadNextAd; when there is no current provider it does nothing and does
     * not call reset.
     */
    public static void loadNextProvider(AdPresenter presenter, Context context) {
        AdProvider adProvider = presenter.getCurrentProvider();
        if (adProvider != null) {

            adProvider.destroy(context);

            presenter.providerIndex++;
            presenter.loadAdOfIndex(context, presenter.providerIndex);
        }
    }

    /**
     * Example with two providers: if setProviderCallback refuses the first, loadNextAd destroys it
     * and loads index 1; if that one fails as well, index 2 is past the end and reset reports
     * failure.
     */
    public final void loadAdOfIndex(Context context, int index) {
        LOG.debug("==> loadAdOfIndex: " + index);

        // Only a negative index throws; an index past the end is the normal end of the fallback
        // chain.
        if (index < 0) {
            throw new IllegalArgumentException("Argument index should not be negative. Index: " + index);
        }
        if (index >= this.adProviders.length) {
            LOG.warn("All providers has been tried to load, no one succeeded. AdPresenter: " + presenterInfo);
            reset();
            return;
        }
        AdProvider provider = this.adProviders[index];

        boolean ok = this.setProviderCallback(provider);
        if (!ok) {
            if (!this.oneProviderMode) {
                loadNextAd(context);
                return;
            }
            LOG.error("Failed to set ad provider callback. AdPresenter: " + presenterInfo);
            this.reset();
            return;
        }
        loadProvider(context, provider);
    }


    /**
     * Destroys the provider before moving on, so only one provider is active at a time.
     */
    public final void loadNextAd(Context context) {
        AdProvider provider = this.getCurrentProvider();
        if (provider == null) {
            return;
        }
        provider.destroy(context);
        providerIndex++;
        loadAdOfIndex(context, providerIndex);
    }

    /**
     * Handles both failed loads and refused loads; shown and providerIndex are left unchanged.
     */
    public final void reset() {
        this.loading = false;
        this.loaded = false;
        if (this.listener != null) {
            this.listener.onAdFailedToLoad();
        }
        this.trackEvent("");
        AdTracker.getInstance().onAdLoadFailed(presenterInfo);
    }

    public final void trackEvent(String eventNamePrefix) {

        if (this.trackingDisabled) {
            return;
        }

        AdParams config = AdConfigHelper.getGlobalConfig();
        // The network check is skipped only when global config sets TrackWithoutNetwork; with no
        // config, a network is required.
        boolean enabled = config == null || !config.getBoolean("TrackWithoutNetwork", false);
        if (enabled && !ConfigUtils.isNetworkAvailable(this.context)) {
            return;
        }

        String adPresenterPrefix = presenterInfo.adUnitId;

        AdConfigManager.getInstance().ensureDataProvider();
        AdParams presenterConfig = AdConfigHelper.getGlobalConfig();
        boolean shouldTrack = true;
        if (presenterConfig != null) {
            // Uses the same list rule as request timing: either this ad unit id appears in
            // TrackAdPresenterList, or the list is exactly ALL.
            String[] presenterList = presenterConfig.getStringArray("TrackAdPresenterList", null);
            if (presenterList != null) {
                // 单个"ALL"表示跟踪全部展示者
                if (presenterList.length != 1 || !presenterList[0].equals("ALL")) {
                    shouldTrack = ArrayUtils.contains(presenterList, adPresenterPrefix);
                }
            } else {
                shouldTrack = false;
            }
        } else {
            shouldTrack = false;
        }
        if (shouldTrack) {
            // The event name is the given prefix, an underscore and the ad unit id.
            Analytics.getInstance().sendEvent(eventNamePrefix + "_" + presenterInfo.adUnitId, null);
        }

        AdConfigManager.getInstance().ensureDataProvider();
        AdParams typeConfig = AdConfigHelper.getGlobalConfig();
        // The per-type event is independent of the per-unit one, so a single call can send both.
        enabled = typeConfig != null && typeConfig.getBoolean("TrackAdPresenterByTypeEnabled", false);
        if (enabled) {
            Analytics.getInstance().sendEvent(eventNamePrefix + "_" + presenterInfo.adType.label, null);
        }
    }


}
