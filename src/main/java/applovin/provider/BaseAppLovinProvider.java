/*
 * Creates AppLovin ad providers for the ad framework and starts the AppLovin SDK. initVendor reads
 * this vendor's remote config JSON, which sets useMax and the optional mute setting, switches the
 * SDK's mediation provider to "max" when useMax is on, and starts SDK initialization.
 * createProvider then picks either the MAX-based classes or the other set, keyed by the ad type
 * name, and returns null for types that set does not handle. useMax changes only in initVendor, so
 * the MAX branch is used only for providers created after initVendor has read a config with useMax
 * true.
 */
package applovin.provider;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import lib.common.core.Logger;
import ads.provider.BaseAdFactory;
import applovin.provider.max.MaxBannerAdProvider;
import applovin.provider.max.MaxInterstitialAdProvider;
import applovin.provider.max.MaxRewardedVideoAdProvider;
import applovin.provider2.ApplovinBannerAdProvider;
import applovin.provider2.ApplovinInterstitialAdProvider;
import applovin.provider2.ApplovinNativeAdProvider;
import applovin.provider2.ApplovinRewardedVideoAdProvider;
import ad.config.AdConfigManager;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProvider;

import org.json.JSONObject;

public abstract class BaseAppLovinProvider extends BaseAdFactory {

    public static final Logger LOG = Logger.create("BaseApplovinAdProviderFactory");

    /**
     * Starts false and is changed only by initVendor; it chooses which provider family
     * createProvider builds.
     */
    public boolean useMax = false;

    public BaseAppLovinProvider(String vendor) {
        super(vendor);
    }

    @Override
    public AdProvider createProvider(Context context, ProviderInfo providerInfo, String unitId, AdSize adSize) {
        String adType = providerInfo.adTypeName;
        // The MAX branch has no "Native" case, so a native request returns null while useMax is
        // true.
        if (useMax) {
            switch (adType) {
                case "Interstitial":
                    return new MaxInterstitialAdProvider(context, providerInfo, unitId);
                case "RewardedVideo":
                    return new MaxRewardedVideoAdProvider(context, providerInfo, unitId);
                case "Banner":
                    return new MaxBannerAdProvider(context, providerInfo, unitId, adSize);
                default:
                    return null;
            }
        }

        switch (adType) {
            case "Interstitial":
                return new ApplovinInterstitialAdProvider(context, providerInfo, unitId);
            case "Banner":
                return new ApplovinBannerAdProvider(context, providerInfo, unitId, adSize);
            case "RewardedVideo":
                return new ApplovinRewardedVideoAdProvider(context, providerInfo, unitId);
            case "Native":
                return new ApplovinNativeAdProvider(context, providerInfo);
            default:
                return null;
        }

    }

    @Override
    public boolean initVendor(Context context) {
        JSONObject baseConfig = AdConfigManager.getInstance().getConfigJson(vendor);
        if (baseConfig != null) {
            // optBoolean falls back to false when the key is missing or not a boolean, so a config
            // without "useMax" keeps the non-MAX providers.
            useMax = baseConfig.optBoolean("useMax", false);
        }

        // The mediation provider is set before initializeSdk is called below.
        if (useMax) {
            // Use MAX as the mediation provider when it is enabled by remote config
            AppLovinSdk.getInstance(context).setMediationProvider("max");
        }
        // Initialization runs asynchronously: the callback only logs, and initVendor returns
        // without waiting for it.
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration config) {
                LOG.info("AppLovin SDK is initialized, start loading ads");
            }
        });

        // The mute setting is touched only when the config has a "muted" key, so the SDK's own
        // default stays otherwise.
        if (baseConfig != null && baseConfig.has("muted")) {
            boolean isMuted = baseConfig.optBoolean("muted", false);
            LOG.debug("Set mute by remote config, muted: " + isMuted);
            AppLovinSdk.getInstance(context).getSettings().setMuted(isMuted);
        }

        // Returns true whether or not a config was found.
        return true;
    }
}
