/*
 * Shared base for vendor factories, where subclasses supply initVendor and createProvider and this
 * class adds gating around them. createAdProvider first runs canCreateProvider, which checks the
 * vendor name, the VendorInitData entry, lazy initialisation, the vendor enable flag, the
 * never-show switch and a daily show cap. It then reads the ad unit id and an optional "AdSize"
 * from the provider's remote config and passes them to createProvider. initialized is set only
 * from initVendor's result.
 */
package ads.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


import lib.common.core.Logger;
import ad.config.AdConfigManager;
import ad.config.AdPreferences;
import ad.config.AdSize;
import ad.provider.model.AdPresenterEntity;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.config.AdParams;

import org.json.JSONObject;

public abstract class BaseAdFactory implements AdFactory {

    public static final Logger LOGGER = Logger.create(Logger.buildTag(""));
    /**
     * Once true, init returns early without doing any further work.
     */
    public boolean initialized = false;
    public String vendor;

    /**
     * A null or empty vendor is accepted here, but it makes init and canCreateProvider refuse.
     */
    public BaseAdFactory(String vendor) {
        this.vendor = vendor;
    }

    /**
     * When the vendor is disabled in AdPreferences, or initVendor returns false, initialized stays
     * false. A later call, such as the lazy one in canCreateProvider, can then try again.
     */
    @Override
    public void init(Context context) {
        if (initialized) {
            LOGGER.debug("Already inited. Don't init again. AdVendor: " + vendor);
            return;
        }

        if (TextUtils.isEmpty(vendor)) {
            LOGGER.warn("AdVendor is null. Stop init.");
            return;
        }

        LOGGER.debug("Init ad vendor: " + vendor);

        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        adConfigManager.ensureDataProvider();
        boolean adVendorEnable = AdPreferences.isVendorEnabled(
                adConfigManager.dataProvider.context, vendor);

        if (adVendorEnable) {
            initialized = initVendor(context);
        } else {
            LOGGER.debug("AdVendor is not enabled. Don't init it. AnVendor: " + vendor);
        }
    }

    /**
     * Returns null when the gate fails or the provider config yields no ad unit id. Otherwise it
     * delegates to createProvider, passing a null AdSize when none is configured or the value
     * cannot be parsed.
     */
    @Override
    public AdProvider createAdProvider(Context context,
                                       AdPresenterEntity adPresenter,
                                       ProviderInfo providerInfo) {
        LOGGER.debug("Create adProvider. AdPresenterStr: " + adPresenter + ", adProvider:"
                + " " + providerInfo.toString() + ", adVendor: " + vendor);

        boolean canCreateAdProvider = canCreateProvider(context, providerInfo);
        if (!canCreateAdProvider) {
            LOGGER.debug("Failed to prepare before create. AdProvider: " + providerInfo);
            return null;
        }

        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        adConfigManager.ensureDataProvider();

        AdParams adParams = AdConfigHelper.getProviderConfig(adPresenter, providerInfo);
        String adUnitId = adParams == null ? null : adParams.jsonType.getString(adParams.json, "", null);

        if (TextUtils.isEmpty(adUnitId)) {
            LOGGER.debug("Cancel createAdProvider because adUnitId is null, adPresenter: " + adPresenter + ", adProvider: " + providerInfo.providerId);
            return null;
        }

        LOGGER.debug("createAdProvider, adUnitId: " + adUnitId + ", adPresenter: " + adPresenter + ", adProvider: " + providerInfo.providerId);

        AdSize adSize = null;
        adConfigManager.ensureDataProvider();
        // Reads the same provider config again, this time for the "AdSize" key.
        adParams = AdConfigHelper.getProviderConfig(adPresenter, providerInfo);
        if (adParams != null) {
            String adSizeStr = adParams.jsonType.getString(adParams.json, "AdSize", null);
            if (!TextUtils.isEmpty(adSizeStr)) {
                // Expects "width,height" with optional spaces, so "320, 50" gives AdSize(320, 50).
                // Parts after the second are ignored. Fewer than two parts only log a warning, and
                // a non-integer part is logged and leaves adSize null.
                String[] arr = adSizeStr.split(",");
                if (arr.length < 2) {
                    AdConfigHelper.LOGGER.warn("AdSize string is invalid:" + adSizeStr);
                } else {
                    try {
                        int w = Integer.valueOf(arr[0].trim());
                        int h = Integer.valueOf(arr[1].trim());
                        adSize = new AdSize(w, h);
                    } catch (Exception e) {
                        AdConfigHelper.LOGGER.error(e);
                    }
                }
            }
        }

        return createProvider(context, providerInfo, adUnitId, adSize);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public String getVendor() {
        return vendor;
    }

    @Override
    public String toString() {
        return "AdProviderFactory with Vendor: " + vendor;
    }

    /**
     * Each check logs and returns false on failure, in the order written. Because it may call
     * init, it can change initialized.
     */
    public boolean canCreateProvider(Context context, ProviderInfo providerInfo) {
        if (TextUtils.isEmpty(vendor)) {
            LOGGER.warn("Cannot get adVendor for adProvider. AdProvider: " + providerInfo.toString());
            return false;
        }

        // Serves only providers whose vendor string equals this factory's exactly, including
        // letter case.
        if (!vendor.equals(providerInfo.vendor)) {
            LOGGER.debug("AdVendors are not consistent. AdProviderEntity's AdVendor: "
                    + providerInfo.vendor + ", AdVendor in Factory: " + vendor);
            return false;
        }

        JSONObject initDataJson = AdConfigHelper.getVendorInitData();
        if (initDataJson == null) {
            LOGGER.info("ads_VendorInitData is null, cancel init. "
                    + " AdProvider: " + providerInfo.toString());
            return false;
        }

        // Only the presence of the vendor's entry is checked; its value is not read here.
        if (!initDataJson.has(providerInfo.vendor)) {
            LOGGER.info(providerInfo.vendor +
                    " is not set in ads_VendorInitData in RemoteConfig. Don't add into provider list");
            return false;
        }

        // 未初始化时先尝试初始化
        if (!initialized) {
            init(context);
        }
        if (!initialized) {
            LOGGER.info("Fail to init when create");
            return false;
        }

        // vendor被disable直接跳过不加载
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        adConfigManager.ensureDataProvider();
        adConfigManager.ensureDataProvider();
        boolean adVendorEnable = AdPreferences.isVendorEnabled(
                adConfigManager.dataProvider.context, vendor);

        // Because && binds tighter than ||, this rejects when the vendor is disabled, or when
        // never-show is on and always-show is off. Always-show does not override a disabled
        // vendor.
        if (!adVendorEnable || !adConfigManager.isAlwaysShowAds()
                && adConfigManager.shouldNeverShowAd()) {
            LOGGER.warn("AdVendor of adProvider is not enabled. Don't create adProvider. AdProvider: "
                    + providerInfo.toString()
                    + ", Vendor: " + vendor);
            return false;
        }

        // 检查当天的广告是否到达上限
        adConfigManager.ensureDataProvider();
        // The cap comes from the global "AdVendorMaxShowTimesPerDay" object keyed by vendor. A
        // missing entry or 0 means there is no cap.
        AdParams globalConfig = AdConfigHelper.getGlobalConfig();
        long maxShowTimes = 0;
        if (globalConfig != null) {
            AdParams vendorMaxShowTimes =
                    globalConfig.jsonType.getChild(globalConfig.json, "AdVendorMaxShowTimesPerDay");
            if (vendorMaxShowTimes != null) {
                maxShowTimes = vendorMaxShowTimes.getInt(vendor, 0);
            }
        }

        if (maxShowTimes > 0) {
            String today = adConfigManager.getTodayDate();
            Context appContext = adConfigManager.dataProvider.context;
            String lastShowDateKey = "ad_last_show_date_" + vendor;
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            String lastShowDate = null;
            if (sharedPreferences != null) {
                lastShowDate = sharedPreferences.getString(lastShowDateKey, null);
            }
            // 跨天后重置展示次数
            if (lastShowDate != null && !lastShowDate.equals(today)) {
                adConfigManager.dataProvider.setShowTimes(vendor, 0);
            }
            long showTimes = adConfigManager.dataProvider.getShowTimes(vendor);

            if (showTimes >= maxShowTimes) {
                LOGGER.debug("Ad reaches the max ad show times. Max Show Time: " + maxShowTimes
                        + ", Ad Vendor: " + vendor + ", Show Times: " + showTimes);
                return false;
            }
        }
        return true;
    }

    /**
     * Performs vendor-specific setup; its return value becomes initialized.
     */
    public abstract boolean initVendor(Context context);

    /**
     * adUnitId is non-empty here, and adSize may be null.
     */
    public abstract AdProvider createProvider(Context context, ProviderInfo providerInfo, String adUnitId, AdSize adSize);
}
