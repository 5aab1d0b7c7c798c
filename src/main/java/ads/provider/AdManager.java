/*
 * Decides whether a presenter may show ads and, if so, builds its providers and then its
 * presenter. Remote config is looked up by presenter id, and its "Providers" object lists the
 * provider entries. The vendor of each entry picks a factory from the providers map.
 * createEnabledProviders checks setup, config and enablement before building anything, and both
 * presenter builders return null when it refuses. Until initialized is true, every presenter is
 * refused.
 */
package ads.provider;

import android.content.Context;
import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.config.AdConfigManager;
import ad.presenter.AdType;
import ad.presenter.RewardedAdPresenter;
import ad.presenter.ViewAdPresenter;
import ad.provider.model.AdPresenterEntity;
import ad.provider.model.ProviderInfo;
import app.common.core.ad.placement.BaseNativeAdPlacement;
import app.common.core.ad.placement.DefaultAdPlacement;
import app.common.core.ad.placement.NativeAdPlacementFactory;
import lib.common.config.RemoteConfig;
import lib.common.core.Logger;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.config.AdParams;

/**
 * Holds the vendor factories (filled by AdsInitializer) and builds presenters: the providers of a
 * presenter are the entries of its config's "Providers" object, in order, each made by the
 * factory of its vendor ("Vendor-AdType").
 */
public class AdManager {

    public interface InitCallback {
        void onInitialized();
    }

    public static final Logger LOG = Logger.create("AdManager");

    /**
     * Built lazily by getInstance under a class lock; volatile so a thread never reads a
     * half-built manager.
     */
    public static volatile AdManager instance;

    /**
     * Read on every isPresenterConfigured call; while it is false, no presenter gets providers.
     */
    public volatile boolean initialized;
    /**
     * Keyed by vendor name. The LinkedHashMap keeps registration order, and a second factory for
     * the same vendor replaces the first.
     */
    public final Map<String, AdFactory> providers = new LinkedHashMap<>();
    public AbstractAdHelper adHelper;
    public final List<InitCallback> listeners = new ArrayList<>();

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /** The config of a presenter; the group of the key is blank as in AdConfigHelper. */
    public static AdParams getPresenterConfig(String adPresenterStr) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // A missing config gives null, the default passed here, and callers treat that as not
        // configured.
        return remoteConfig.getParams(remoteConfig.buildKeyPath("", new String[]{adPresenterStr}), null);
    }

    /** Whether ads are set up and the presenter (if given) has a config. */
    public boolean isPresenterConfigured(String adPresenterStr) {
        // A null presenter id passes as soon as initialized is true, so the call then checks only
        // the setup.
        return initialized && (adPresenterStr == null || getPresenterConfig(adPresenterStr) != null);
    }

    public boolean isAdEnabled(String adPresenterStr) {
        // The global always-show switch overrides the per-presenter enable flag.
        return AdConfigManager.getInstance().isAlwaysShowAds() || AdConfigHelper.isPresenterEnabled(adPresenterStr);
    }

    public AdProvider[] createAdProviders(Context context, AdPresenterEntity presenterEntity) {
        AdParams config = getPresenterConfig(presenterEntity.displayId);
        // A missing presenter config and a config without "Providers" both end in the same null
        // return.
        AdParams providerConfigs = config == null ? null : config.jsonType.getChild(config.json, "Providers");
        if (providerConfigs == null) {
            LOG.warn("No providers configured for " + presenterEntity);
            return null;
        }
        List<AdProvider> adProviders = new ArrayList<>();
        // Entries are tried in the order the JSON keys come back, so that order becomes the
        // provider order in the result.
        Iterator<String> keys = providerConfigs.json.keys();
        while (keys.hasNext()) {
            String providerId = keys.next();
            JSONObject json = providerConfigs.json.optJSONObject(providerId);
            // An entry that is not a JSON object still yields a ProviderInfo, with null params.
            AdParams adInfo = json == null ? null : new AdParams(json, providerConfigs.jsonType);
            ProviderInfo providerInfo = new ProviderInfo(providerId, providerId, adInfo);
            // A provider with no vendor, or whose vendor has no registered factory, is logged and
            // skipped rather than failing the whole presenter.
            AdFactory factory = providerInfo.vendor == null ? null : providers.get(providerInfo.vendor);
            if (factory == null) {
                LOG.warn("No factory for provider " + providerInfo);
                continue;
            }
            AdProvider provider = factory.createAdProvider(context, presenterEntity, providerInfo);
            // A factory may decline by returning null, and that entry is then dropped without a
            // log.
            if (provider != null) {
                adProviders.add(provider);
            }
        }
        // The array may be empty when every entry was skipped; createEnabledProviders treats that
        // the same as null.
        return adProviders.toArray(new AdProvider[0]);
    }

    public ViewAdPresenter createPresenter(Context context, String adPresenterStr) {
        AdPresenterEntity entity = new AdPresenterEntity(adPresenterStr, AdType.NativeAndBanner);
        AdProvider[] adProviders = createEnabledProviders(context, entity);
        if (adProviders == null) {
            return null;
        }
        // Placements are built only once providers exist, so a refused presenter creates no
        // placement views.
        Pair<BaseNativeAdPlacement, DefaultAdPlacement> placements = createPlacements(context, entity);
        return new ViewAdPresenter(context, entity, adProviders, placements.first, placements.second);
    }

    public RewardedAdPresenter createRewardedAdPresenter(Context context, String adPresenterStr) {
        AdPresenterEntity entity = new AdPresenterEntity(adPresenterStr, AdType.RewardedVideo);
        AdProvider[] adProviders = createEnabledProviders(context, entity);
        return adProviders == null ? null : new RewardedAdPresenter(context, entity, adProviders);
    }

    public AdProvider[] createEnabledProviders(Context context, AdPresenterEntity entity) {
        // Each refusal logs at its own level: missing config warns, a disabled presenter only logs
        // info, and a missing or empty provider list is an error.
        if (!isPresenterConfigured(entity.adUnitId)) {
            LOG.warn("Presenter is not configured: " + entity);
            return null;
        }
        if (!isAdEnabled(entity.adUnitId)) {
            LOG.info("Ads not enabled, adPresenterStr: " + entity.adUnitId);
            return null;
        }
        // The application context goes to the providers, so they never keep the calling activity
        // alive.
        AdProvider[] adProviders = createAdProviders(context.getApplicationContext(), entity);
        if (adProviders == null || adProviders.length == 0) {
            LOG.error("Failed to get or create adProviders of Presenter: " + entity);
            return null;
        }
        return adProviders;
    }

    /** The native placement (layout from the presenter's "NativeLayoutType") and the banner one. */
    public Pair<BaseNativeAdPlacement, DefaultAdPlacement> createPlacements(Context context, AdPresenterEntity entity) {
        AdParams config = getPresenterConfig(entity.displayId);
        // With no config or no "NativeLayoutType", null goes to the factory, which then picks its
        // default layout.
        String layoutType = config == null ? null : config.getString("NativeLayoutType", null);
        return new Pair<>(NativeAdPlacementFactory.create(context, entity.displayId, layoutType),
                new DefaultAdPlacement(context, entity.displayId));
    }
}
