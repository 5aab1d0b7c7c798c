/*
 * Connects the ad stack to the app lifecycle. onRemoteConfigReady sets up the shared AdManager
 * once: it installs the preloader, a global ad listener, the helper and the data provider,
 * registers each enabled vendor factory and initializes it, then marks AdManager initialized and
 * notifies its waiting callbacks. onGtmRefreshed depends on that flag. After setup it refreshes
 * the ad config, stores the disabled vendor list and initializes each registered factory again.
 * Before setup it only logs a warning. Both methods end by reloading the app-open ad unit IDs from
 * RemoteConfig. The other lifecycle calls forward to AdsCallbacks or do nothing.
 */
package app.main.startup.modules;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import core.common.AppGlobals;
import lib.common.core.Logger;
import ads.provider.AdConfigHelper;
import ad.AdTracker;
import ads.provider.AdFactory;
import core.common.ads.AdListenerRegistry;
import ads.provider.AdManager;
import app.ad.adcolony.AdColonyAdProviderFactory;
import ads.admob.AdmobAdProviderFactory;
import applovin.provider.AppLovinAdProvider;
import ad.config.AdConfigManager;
import ad.config.AdPreferences;
import core.common.ads.generic.GenericAdProviderFactory;
import ad.provider.mopub.MoPubProviderFactory;
import ad.pangleglobal.PangleGlobalAdProviderFactory;
import app.ad.preload.AdResourcePreloader;
import app.ad.tapjoy.TapjoyAdProviderFactory;
import app.ad.unity.UnityAdProviderFactory;
import lib.common.core.config.AdParams;
import lib.common.config.RemoteConfig;

import java.util.ArrayList;

import app.main.ads.AdsController;
import app.main.ads.AdsPresenter;

import vpn.xnetwork.ads.AppOpenAdManager;

public class AdsInitializer implements AppLifecycleCallbacks {
    public static final Logger LOG = Logger.forClass(AdsInitializer.class);

    @Override
    public void onGtmRefreshed(Application application) {
        LOG.debug("==> onGtmRefreshed");
        AdManager adManager = AdManager.getInstance();

        // initialized is set only at the end of onRemoteConfigReady, so a refresh that arrives
        // earlier skips all vendor work.
        if (!adManager.initialized) {
            AdManager.LOG.warn("Is not inited, refresh");
        } else {
            AdConfigManager adConfigManager = AdConfigManager.getInstance();
            adConfigManager.refreshConfig();
            // The cast relies on dataProvider being an AdsPresenter. onRemoteConfigReady sets it
            // to one before it sets initialized.
            Context context = ((AdsPresenter) adConfigManager.dataProvider).context;
            AdParams adsConfig = AdConfigHelper.getGlobalConfig();
            String[] disabledVendors;
            if (adsConfig == null) {
                disabledVendors = null;
            } else {
                // The null default sends a missing key to the EMPTY_ARRAY branch below.
                disabledVendors = adsConfig.getStringArray("DisabledVendorList", null);
            }
            // Vendors are stored joined by "|", so {"A","B"} becomes "A|B". A null or empty list
            // stores EMPTY_ARRAY, so the preference is overwritten even when nothing is disabled.
            if (disabledVendors != null && disabledVendors.length > 0) {
                AdPreferences.putString(context, "disabled_vendor_list", TextUtils.join("|", disabledVendors));
            } else {
                AdPreferences.putString(context, "disabled_vendor_list", "EMPTY_ARRAY");
            }

            // Each factory that onRemoteConfigReady registered is initialized again. The null
            // check skips keys mapped to null.
            for (String key : adManager.providers.keySet()) {
                AdFactory factory = adManager.providers.get(key);
                if (factory != null) {
                    factory.init(application);
                }
            }
        }

        // Runs whether or not AdManager is initialized. A missing key leaves unitIds null.
        AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance();
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        appOpenAdManager.unitIds = remoteConfig.getStringArray(remoteConfig.getKey("ads", "AppOpenAdUnitIds"), null);
    }

    @Override
    public void onRemoteConfigReady(Application application) {
        LOG.debug("==> onRemoteConfigReady");
        // This guard makes the setup run once. Later calls only refresh the app-open unit IDs at
        // the end.
        if (!AdManager.getInstance().initialized) {
            AdManager adManager = AdManager.getInstance();
            AdsSetup adsSetup = new AdsSetup(this, application);
            // The preloader reports its work to this AdsSetup.
            AdResourcePreloader.getInstance().preloader = adsSetup;

            // Creates the dispatcher instance if needed
            AdTracker.getInstance();
            // Registered globally, so GlobalAdListener logs every ad event.
            GlobalAdListener globalAdListener = new GlobalAdListener(this);
            AdListenerRegistry.getInstance().listeners.add(globalAdListener);

            // Vendors are checked in this list order. A later factory with the same vendor key
            // would replace an earlier one in providers.
            ArrayList<AdFactory> adFactories = new ArrayList<>();
            adFactories.add(new AdmobAdProviderFactory());
            adFactories.add(new GenericAdProviderFactory());
            adFactories.add(new AppLovinAdProvider());
            adFactories.add(new AdColonyAdProviderFactory());
            adFactories.add(new PangleGlobalAdProviderFactory());
            adFactories.add(new TapjoyAdProviderFactory());
            adFactories.add(new UnityAdProviderFactory());
            adFactories.add(new MoPubProviderFactory());

            AdsController adHelper = new AdsController();
            // Must follow remote config initialization, or the AdsPresenter constructor throws.
            AdsPresenter adDataProvider = new AdsPresenter(application);
            // The helper and data provider are set before any factory is initialized below.
            adManager.adHelper = adHelper;
            AdConfigManager.getInstance().dataProvider = adDataProvider;
            AdConfigHelper.getVendorInitData();

            for (AdFactory adFactory : adFactories) {
                String vendor = adFactory.getVendor();
                // Vendors that AdPreferences reports as disabled are never added to providers, so
                // neither init loop reaches them.
                if (!AdPreferences.isVendorEnabled(AppGlobals.appContext, vendor)) {
                    AdManager.LOG.warn(vendor + " is disabled. Don't add into provider list.");
                } else {
                    adManager.providers.put(adFactory.getVendor(), adFactory);
                }
            }

            for (String key : adManager.providers.keySet()) {
                AdFactory factory = adManager.providers.get(key);
                if (factory != null) {
                    factory.init(application);
                }
            }

            // The flag is set only after every factory's init returns, and then each registered
            // InitCallback is told. An exception from a factory init leaves the flag false.
            adManager.initialized = true;
            for (AdManager.InitCallback initCallback : adManager.listeners) {
                initCallback.onInitialized();
            }
        }

        AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance();
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        appOpenAdManager.unitIds = remoteConfig.getStringArray(remoteConfig.getKey("ads", "AppOpenAdUnitIds"), null);
    }

    @Override
    public void onVersionChanged(Application application, int fromVersionCode, int toVersionCode) {
        // Forwards to AdsCallbacks, whose handlers are empty.
        AdsCallbacks.onVersionChanged(this, application, fromVersionCode, toVersionCode);
    }

    @Override
    public void onAppCreated(Application application) {
        AdsCallbacks.onAppCreated(this, application);
    }

    @Override
    public void onAppStarted(Application application) {
    }

    @Override
    public void onAppResumed(Application application,
                             int activityId) {
        AdsCallbacks.onAppResumed(this, application, activityId);
    }
}
