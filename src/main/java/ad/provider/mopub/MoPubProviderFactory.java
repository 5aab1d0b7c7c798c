/*
 * Registers MoPub as an ad vendor. initVendor builds a MoPub SDK configuration from the vendor's
 * init JSON and the networks in MediatedNetworkRegistry, then starts SDK initialization.
 * createProvider maps a ProviderInfo's ad type name to the matching MoPub provider class. The
 * built SdkConfiguration is kept in a field and handed to rewarded video providers, so initVendor
 * must run first or they receive null. When the use_test_ad preference is on, each ad type swaps
 * the requested ad unit id for a fixed test id.
 */
package ad.provider.mopub;

import android.content.Context;

import androidx.annotation.Nullable;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;

import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import app.main.ads.AdsPresenter;
import lib.common.core.Logger;
import ads.provider.AdConfigHelper;
import ads.provider.BaseAdFactory;
import ad.config.AdConfigManager;
import ad.config.AdPreferences;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import ad.provider.mopub.ads.MopubBannerAdProvider;
import ad.provider.mopub.ads.MopubInterstitialAdProvider;
import ad.provider.mopub.ads.MopubNativeAdProvider;
import ad.provider.mopub.ads.MopubRewardedVideoAdProvider;
import lib.common.core.ads.provider.AdProvider;

public class MoPubProviderFactory extends BaseAdFactory {

    public static final Logger logger = Logger.create(Logger.buildTag(""));

    public SdkConfiguration sdkConfiguration;

    public MoPubProviderFactory() {
        super("Mopub");
    }

    @Override
    public boolean initVendor(final Context appContext) {
        // ensureDataProvider runs first so dataProvider is filled; the cast and null check make
        // init throw at once if it is missing or not an AdsPresenter.
        AdConfigManager configManager = AdConfigManager.getInstance();
        configManager.ensureDataProvider();
        Objects.requireNonNull((AdsPresenter) configManager.dataProvider);

        JSONObject adVendorInitData = AdConfigHelper.getVendorInitDataFor("Mopub");
        // Missing init data for the vendor ends init with false instead of an exception.
        if (adVendorInitData == null) {
            logger.warn("Failed to get adVendorInitData. It's null");
            return false;
        }

        try {
            // A fixed key in the init JSON must hold the SDK ad unit id; without it init returns
            // false.
            if (!adVendorInitData.has("")) {
                logger.warn("No AdUnitId in AdInitInfo, fail to init ad vendor. Vendor Name: Mopub");
                return false;
            }
            String adUnitId = adVendorInitData.getString("");
            SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(adUnitId);
            // MoPub logging follows the app logger: a logLevel of 2 or lower turns on DEBUG.
            if (Logger.logLevel <= 2) {
                configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);
            }

            List<MediatedNetwork> mediatedNetworkList = MediatedNetworkRegistry.getInstance().networks;
            // Each registered network is added both as an additional network and with its
            // configuration map, keyed by the same name.
            if (mediatedNetworkList != null && mediatedNetworkList.size() > 0) {
                for (MediatedNetwork network : mediatedNetworkList) {
                    configBuilder.withAdditionalNetwork(network.networkName)
                            .withMediatedNetworkConfiguration(network.networkName, network.configuration);
                }
            }
            // Stored before initializeSdk because rewarded video providers created later reuse
            // this object.
            sdkConfiguration = configBuilder.build();
            // Completion is reported to MoPubSdkInitListener; returning true here only means
            // initialization was requested.
            MoPub.initializeSdk(appContext, sdkConfiguration, new MoPubSdkInitListener(this));
        } catch (JSONException e) {
            logger.error("AdInitInfo is not json format. Vendor Name: Mopub", e);
            return false;
        }

        return true;
    }

    @SuppressWarnings("SameParameterValue")
    @Nullable
    @Override
    public AdProvider createProvider(Context context, ProviderInfo adProvider, String adUnitId, AdSize preferAdSize) {
        // Dispatches on adTypeName parsed by ProviderInfo; an unknown name returns null, and a
        // null name (provider string without a dash) makes the string switch throw
        // NullPointerException.
        switch (adProvider.adTypeName) {
            case "Interstitial":
                // Test mode replaces the ad unit id with a fixed test id before the provider is
                // built.
                if (AdPreferences.getBooleanPref(context, "use_test_ad", false)) {
                    adUnitId = "";
                    logger.debug("User test ad unit id: " + adUnitId);
                }
                return new MopubInterstitialAdProvider(context, adProvider, adUnitId);

            case "Banner":
                if (AdPreferences.getBooleanPref(context, "use_test_ad", false)) {
                    // Only in test mode does a missing size default to 320 by 50, and that size
                    // also reaches the provider; outside test mode a null size is passed through
                    // unchanged.
                    if (preferAdSize == null) {
                        preferAdSize = new AdSize(320, 50);
                    }
                    // A height of 250 takes one test id branch; every other height, including the
                    // 320 by 50 default, takes the other.
                    if(preferAdSize.height == 250) {
                        adUnitId = "";
                    }else {
                        adUnitId = "";
                    }
                    logger.debug("User test ad unit id: " + adUnitId);
                }
                return new MopubBannerAdProvider(context, adProvider, adUnitId, preferAdSize);

            case "RewardedVideo":
                if (AdPreferences.getBooleanPref(context, "use_test_ad", false)) {
                    // nextInt(2) yields 0 or 1, so each branch is taken about half the time.
                    if(new Random().nextInt(2) == 0) {
                        adUnitId = "";
                    } else {
                        adUnitId = "";
                    }
                    logger.debug("User test ad unit id: " + adUnitId);
                }
                // Only rewarded video providers get the stored SdkConfiguration, which is still
                // null if initVendor never reached build().
                return new MopubRewardedVideoAdProvider(context, adProvider, adUnitId, sdkConfiguration);

            case "Native":
                if (AdPreferences.getBooleanPref(context, "use_test_ad", false)) {
                    adUnitId = "";
                    logger.debug("User test ad unit id: " + adUnitId);
                }
                return new MopubNativeAdProvider(context, adProvider, adUnitId);
            default:
                return null;
        }
    }

}
