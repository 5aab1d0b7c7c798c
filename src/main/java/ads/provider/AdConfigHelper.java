/*
 * Static lookups of ad settings through the RemoteConfig singleton. Each method reads a params
 * node keyed by a presenter, a display id or a fixed global key such as "Config" or
 * "VendorInitData". A missing node yields null, false or the caller's default. getVendorConfig
 * pairs presenter-level params with optional provider-level params so callers can fall back key by
 * key. AdShowPolicy and BaseAdFactory build their show and creation checks on these reads.
 */
package ads.provider;

import lib.common.core.Logger;
import ad.provider.model.AdPresenterEntity;
import ad.provider.model.ProviderInfo;
import ad.presenter.AdType;
import lib.common.core.config.AdParams;
import lib.common.config.RemoteConfig;
import lib.common.core.utils.ArrayUtils;

import org.json.JSONObject;

public class AdConfigHelper {

    public static final Logger LOGGER = Logger.create(Logger.buildTag(""));

    /**
     * Resolves MVP in layers. A presenter-level "MVPEnabled" key decides on its own and skips even
     * the disabled list. Otherwise the global config must exist, getBooleanAny over "MVPEnabled"
     * and the ad type's label must be true, and the presenter must not be listed in
     * "MVPDisabledAdPresenters". A presenter with no params is always false.
     */
    public static boolean isMvpEnabled(String adPresenter, AdType adType) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AdParams adParams = remoteConfig.getParams(remoteConfig.buildKeyPath("", new String[] {adPresenter}), null);
        if (adParams == null) {
            return false;
        }

        if (adParams.json.has("MVPEnabled")) {
            return adParams.getBoolean("MVPEnabled", false);
        }

        AdParams globalConfig = getGlobalConfig();
        if (globalConfig == null)
            return false;
        if (!globalConfig.getBooleanAny(new String[] {"MVPEnabled", adType.label}, false))
            return false;

        String[] noMvpNativeAdList = globalConfig.getStringArray("MVPDisabledAdPresenters", null);
        if (noMvpNativeAdList != null && ArrayUtils.contains(noMvpNativeAdList, adPresenter)) {
            LOGGER.debug("MVP is disabled for " + adPresenter);
            return false;
        }

        return true;
    }

    /**
     * A missing params node and a missing "Enabled" key both count as disabled, which makes
     * AdShowPolicy reject the presenter.
     */
    public static boolean isPresenterEnabled(String adPresenter) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AdParams adParams = remoteConfig.getParams(remoteConfig.buildKeyPath("", new String[] {adPresenter}), null);
        if (adParams == null)
            return false;
        return adParams.getBoolean("Enabled", false);
    }

    /**
     * Walks the presenter params keyed by displayId to their "Providers" child, then to the child
     * named by providerId, and returns null at any missing level. BaseAdFactory reads the ad unit
     * id and "AdSize" from the result.
     */
    public static AdParams getProviderConfig(AdPresenterEntity presenterEntity, ProviderInfo providerInfo) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AdParams adParams = remoteConfig.getParams(
                remoteConfig.buildKeyPath("", new String[] {presenterEntity.displayId}), null);
        if (adParams == null)
            return null;
        AdParams providers = adParams.jsonType.getChild(adParams.json, "Providers");
        if (providers == null)
            return null;
        return providers.jsonType.getChild(providers.json, providerInfo.providerId);
    }

    public static AdParams getGlobalConfig() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        return remoteConfig.getParams(remoteConfig.buildKey("", "Config"), null);
    }

    /**
     * Returns null only when the presenter has no params. The provider-level params become the
     * fallback only when usesProviderId is set; otherwise the fallback is null and every
     * VendorConfig read uses the presenter params.
     */
    public static VendorConfig getVendorConfig(String adPresenter, String providerDisplayId, boolean usesProviderId) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AdParams localAdParams = remoteConfig.getParams(remoteConfig.buildKeyPath("", new String[] {adPresenter}), null);

        if (localAdParams == null)
            return null;

        AdParams remoteAdParams = null;
        if (usesProviderId) {
            remoteAdParams = remoteConfig.getParams(
                    remoteConfig.buildKeyPath("", new String[] {providerDisplayId}), null);
        }

        return new VendorConfig(localAdParams, remoteAdParams);
    }

    /**
     * BaseAdFactory requires this object to contain a key named after its vendor before it creates
     * providers.
     */
    public static JSONObject getVendorInitData() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AdParams adParams = remoteConfig.getParams(remoteConfig.buildKey("", "VendorInitData"), null);
        if (adParams == null)
            return null;
        return adParams.json;
    }

    public static JSONObject getVendorInitDataFor(String vendor) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AdParams adParams = remoteConfig.getParams(remoteConfig.buildKey("", "VendorInitData"), null);
        if (adParams == null)
            return null;

        AdParams group = adParams.jsonType.getChild(adParams.json, vendor);
        if (group == null)
            return null;

        return group.json;
    }

    /**
     * defaultVal applies only when there is no vendor config. With a config, a missing or empty
     * "OnlyButtonClickableVendorList" gives false. A first entry equal to "ALL" in any letter case
     * matches every vendor, so ["all"] gives true for any vendor. An "ALL" in a later position
     * counts only as an ordinary name.
     */
    public static boolean isButtonClickableForVendor(AdPresenterEntity presenter, String vendor, boolean defaultVal) {
        VendorConfig vendorConfig = getVendorConfig(presenter.adUnitId,
                presenter.displayId, presenter.usesProviderId);
        if (vendorConfig == null)
            return defaultVal;

        String[] onlyButtonClickableVendorList =
                vendorConfig.getStringArray("OnlyButtonClickableVendorList", null);

        return onlyButtonClickableVendorList != null && onlyButtonClickableVendorList.length > 0
                && (onlyButtonClickableVendorList[0].equalsIgnoreCase("ALL")
                || ArrayUtils.contains(onlyButtonClickableVendorList, vendor));
    }

    public static String getMvpAdPresenter(String displayId) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AdParams adParams = remoteConfig.getParams(remoteConfig.buildKeyPath("", new String[] {displayId}), null);
        if (adParams == null)
            return null;
        return adParams.jsonType.getString(adParams.json, "MVPAdPresenter", null);
    }
}
