/*
 * Turns one mix ad's parameters into an AdProvider. It reads the ad unit id and provider type from
 * the params JSON, builds a ProviderInfo, looks up the vendor's factory in AdManager and hands
 * creation to that factory with an optional preferred size. A missing value, a GP install limit,
 * an absent or non-BaseAdFactory factory, or a refused canCreateProvider each ends in a log line
 * and a null result, so callers must handle null.
 */
package ad.provider.mopub.mix;

import android.content.Context;
import android.text.TextUtils;

import lib.common.core.Logger;
import ads.provider.AdFactory;
import ads.provider.AdManager;
import ads.provider.BaseAdFactory;
import ad.config.AdConfigManager;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.config.AdParams;

/**
 * Creates an ad provider from mix ad parameters.
 */
public class MixAdLoader {
    public static final Logger logger = Logger.create("MixAdHelper");

    public static AdProvider loadAd(Context context, AdParams adParams) {
        // The ad unit id comes from a fixed key in the params JSON; a null or empty value stops
        // loading here.
        String adUnitId = adParams.jsonType.getString(adParams.json, "", null);
        logger.debug("" + adUnitId);
        if (TextUtils.isEmpty(adUnitId)) {
            logger.debug("AdUnitId is null");
            return null;
        }

        //providerType
        String providerTypeStr = adParams.jsonType.getString(adParams.json, "providerType", null);
        logger.debug("ProviderType: " + providerTypeStr);
        if (TextUtils.isEmpty(providerTypeStr)) {
            logger.debug("ProviderType is null");
            return null;
        }
        // providerType must look like vendor-type: "Mopub-Native" gives vendor "Mopub", adTypeName
        // "Native" and id "Mopub-Native-Mopub". Without a dash the vendor stays null, and the
        // later checks run with a null key.
        ProviderInfo providerInfo = new ProviderInfo(providerTypeStr,  providerTypeStr + "-Mopub" ,adParams);

        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        // The GP install limit is checked per vendor before any factory lookup.
        if (adConfigManager.isGpInstallLimited(context, providerInfo.vendor)) {
            logger.warn("Limited by GP Install is Enabled. Don't request. AdProvider: " + providerInfo);
            return null;
        }

        AdFactory adFactory = AdManager.getInstance().providers.get(providerInfo.vendor);
        if (adFactory == null) {
            logger.debug("Cannot get AdProviderFactory by adVendor: " + providerInfo.vendor);
            return null;
        }

        AdSize preferAdSize = null;
        if (adFactory instanceof BaseAdFactory) {
            BaseAdFactory factory = (BaseAdFactory) adFactory;
            // The factory may refuse this ProviderInfo; that returns null before any size parsing.
            if (!factory.canCreateProvider(context, providerInfo)) {
                logger.debug("Failed to prepare before create. AdProvider: " + adFactory);
                return null;
            }

            // adSize is "width,height": "300, 250" yields AdSize(300, 250) after trimming, "300"
            // logs an error, and "a,b" logs the parse failure. Both failures leave the size null,
            // and creation still proceeds.
            String adSize = adParams.jsonType.getString(adParams.json, "adSize", null);
            if (!TextUtils.isEmpty(adSize)) {
                String[] sizeParts = adSize.split(",");
                if (sizeParts.length < 2) {
                    logger.error("AdSize string is invalid:" + adSize);
                } else {
                    try {
                        preferAdSize = new AdSize(Integer.parseInt(sizeParts[0].trim()), Integer.parseInt(sizeParts[1].trim()));
                    } catch (Exception e) {
                        logger.error(e);
                    }
                }
            }

            return factory.createProvider(context, providerInfo, adUnitId, preferAdSize);

        } else {
            logger.debug("AdProviderFactory is not BaseAdProviderFactory" + adFactory);
            return null;
        }
    }
}
