/*
 * Reads the AdColony settings from the shared ad configuration, configures the AdColony SDK, and
 * builds interstitial or banner providers. initAdColony does the setup: it turns the vendor init
 * data into an app id, a list of zone ids and consent-aware options, then calls buildAppOptions
 * and configure. It keeps the configured zones in the static zoneIds, so a later call with the
 * same zones only refreshes the options. initVendor delegates to it, and the interstitial provider
 * calls it again before every load, so repeated calls must stay harmless.
 */
package app.ad.adcolony;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;

import lib.common.core.Logger;
import ads.provider.AdConfigHelper;
import ads.provider.BaseAdFactory;
import app.ad.adcolony.provider.AdColonyBannerAdProvider;
import app.ad.adcolony.provider.AdColonyInterstitialAdProvider;
import ad.config.AdConfigManager;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProvider;

import com.shared.lang.text.Strings;

import app.main.ads.AdsPresenter;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdColonyAdProviderFactory extends BaseAdFactory {

    public static final Logger logger = Logger.getLogger("AdColonyAdProviderFactory");
    /**
     * Zones last passed to configure by initAdColony, or null before the first configure.
     * initAdColony sorts this array in place when it compares zones, so its order can differ from
     * the order in the config.
     */
    public static String[] zoneIds = null;

    public AdColonyAdProviderFactory() {
        // The name "AdColony" is the same key initAdColony uses to fetch its init data.
        super("AdColony");
    }

    /**
     * Configures the SDK with the application context only when appId is non-empty. Success or
     * failure is only logged, so callers get no result.
     */
    public static void configure(Context context, AdColonyAppOptions adColonyAppOptions, String appId, String[] allZoneIds) {
        if (TextUtils.isEmpty(appId)) {
            logger.warn("Cannot call AdColony configure as appId is empty");
        } else if (AdColony.configure((Application) context.getApplicationContext(), adColonyAppOptions, appId, allZoneIds)) {
            logger.warn("AdColony configuration was attempted and succeeded");
        } else {
            logger.warn("AdColony configuration was attempted but failed");
        }
    }

    /**
     * Starts from the MoPub-derived options for clientOptions, or from new options when that call
     * returns null. GDPR fields are set only when a personal info manager exists and GDPR applies.
     * The consent string is "0" or "1": with legitimate interest allowed, "0" only for EXPLICIT_NO
     * or DNT; otherwise it follows canCollectPersonalInformation. For example, GDPR applies,
     * legitimate interest is off and collection is not allowed, which gives "0".
     */
    public static AdColonyAppOptions buildAppOptions(String clientOptions) {
        AdColonyAppOptions mopubAppOptions = AdColonyAppOptions.getMoPubAppOptions(clientOptions);
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        boolean canCollectPersonalInformation = MoPub.canCollectPersonalInformation();
        boolean shouldAllowLegitimateInterest = MoPub.shouldAllowLegitimateInterest();
        if (mopubAppOptions == null) {
            mopubAppOptions = new AdColonyAppOptions();
        }
        // Unless gdprApplies() yields TRUE, no GDPR fields are set, so "false" and "unknown" both
        // leave the options untouched.
        if (personalInformationManager != null && personalInformationManager.gdprApplies() == Boolean.TRUE) {
            mopubAppOptions.setGDPRRequired(true);
            if (shouldAllowLegitimateInterest) {
                if (personalInformationManager.getPersonalInfoConsentStatus() == ConsentStatus.EXPLICIT_NO || personalInformationManager.getPersonalInfoConsentStatus() == ConsentStatus.DNT) {
                    mopubAppOptions.setGDPRConsentString("0");
                } else {
                    mopubAppOptions.setGDPRConsentString("1");
                }
            } else if (canCollectPersonalInformation) {
                mopubAppOptions.setGDPRConsentString("1");
            } else {
                mopubAppOptions.setGDPRConsentString("0");
            }
        }
        return mopubAppOptions;
    }

    /**
     * Returns true once the SDK is configured or its options are refreshed. Returns false when
     * init data, appId or zone ids are missing, or when a step inside the try throws. The
     * requireNonNull check runs before the try, so a missing data provider escapes as an exception
     * instead of false.
     */
    public static boolean initAdColony(Context context) {
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        adConfigManager.ensureDataProvider();
        Objects.requireNonNull((AdsPresenter) adConfigManager.dataProvider);
        JSONObject adVendorInitData = AdConfigHelper.getVendorInitDataFor("AdColony");
        if (adVendorInitData == null) {
            logger.error("AdInitInfo is null. Don't initAdVendor");
            return false;
        }
        logger.debug(Strings.newBuilder("AdInitInfo: ").append(adVendorInitData.toString()).toString());
        try {
            String clientOptions = adVendorInitData.optString("clientOptions");
            String appId = adVendorInitData.optString("appId");
            if (TextUtils.isEmpty(appId)) {
                logger.warn("No appId");
                return false;
            }
            JSONArray zoneIdArray = adVendorInitData.optJSONArray("allZoneIds");
            // An absent or empty allZoneIds array ends init with false before any SDK call.
            if (zoneIdArray == null || zoneIdArray.length() <= 0) {
                logger.warn("No allZoneIds");
                return false;
            }
            String[] allZoneIds = new String[zoneIdArray.length()];
            for (int i = 0; i < zoneIdArray.length(); i++) {
                // A non-string entry makes getString throw, and the catch below turns that into
                // false.
                allZoneIds[i] = zoneIdArray.getString(i);
            }
            AdColonyAppOptions appOptions = buildAppOptions(clientOptions);
            // An empty SDK version is treated as not yet configured, so the SDK is configured and
            // the zones are recorded.
            if (AdColony.getSDKVersion().isEmpty()) {
                configure(context, appOptions, appId, allZoneIds);
                zoneIds = allZoneIds;
            } else {
                String[] configuredZoneIds = zoneIds;
                // A different zone count forces a reconfigure without sorting. For example, stored
                // [a,b] against new [a,b,c].
                if (configuredZoneIds == null || configuredZoneIds.length != allZoneIds.length) {
                    configure(context, appOptions, appId, allZoneIds);
                    zoneIds = allZoneIds;
                } else {
                    // Both arrays are sorted in place, so config order does not matter. Stored
                    // [b,a] and new [a,b] compare equal, and only setAppOptions runs.
                    Arrays.sort(configuredZoneIds);
                    Arrays.sort(allZoneIds);
                    if (!Arrays.equals(zoneIds, allZoneIds)) {
                        configure(context, appOptions, appId, allZoneIds);
                        zoneIds = allZoneIds;
                    } else {
                        AdColony.setAppOptions(appOptions);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            logger.logException(e);
            return false;
        }
    }

    @Override
    public boolean initVendor(Context context) {
        return initAdColony(context);
    }

    @Override
    public AdProvider createProvider(Context context, ProviderInfo providerInfo, String adUnitId, AdSize adSize) {
        String adTypeName = providerInfo.adTypeName;
        switch (adTypeName) {
            case "Interstitial":
                return new AdColonyInterstitialAdProvider(context, providerInfo, adUnitId);
            case "Banner":
                if (adSize != null) {
                    return new AdColonyBannerAdProvider(context, providerInfo, adUnitId, adSize);
                }
                logger.warn("AdSize is null");
                return null;
            default:
                return null;
        }
    }
}
