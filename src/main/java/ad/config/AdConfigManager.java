/*
 * Answers ad display questions for the rest of the ad code from three sources: the global and
 * per-unit remote config, the "ad_config" preferences written through AdPreferences, and a show
 * counter. One instance is shared through getInstance. Many methods call ensureDataProvider first,
 * so dataProvider must be assigned before they run, and its context backs their preference access.
 * Show bookkeeping is split: recordDailyShow raises a per-unit count and stamps today's date,
 * while the two saveLastShowTime methods store a timestamp the caller gives, either per unit or
 * per unit and provider.
 */
package ad.config;

import android.content.Context;

import ads.provider.AdConfigHelper;
import ad.provider.model.AdPresenterEntity;
import ad.provider.model.ProviderInfo;
import lib.common.core.config.AdParams;
import lib.common.config.RemoteConfig;
import lib.common.core.utils.ArrayUtils;
import lib.core.common.util.ConfigUtils;

import app.trial.server.LicenseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class AdConfigManager {

    /**
     * Must be assigned by the caller before the checked methods run; its context is used for
     * preference access and its counters back recordDailyShow.
     */
    public AdShowCounter dataProvider;

    public static AdConfigManager instance;

    /**
     * Creates the shared instance on first use, checking again inside the class lock so two racing
     * first callers still end up with one object.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fails fast with IllegalStateException instead of a later null dereference on
     * dataProvider.context.
     */
    public final void ensureDataProvider() {
        if (dataProvider == null) {
            throw new IllegalStateException("DataProvider must be set first");
        }
    }

    /** Drops cached settings so the next lookups read the refreshed ones. */
    public void refreshConfig() {
        // The disabled-vendor set is the only cached value; clearing it makes the next
        // isVendorEnabled call rebuild it from preferences.
        AdPreferences.disabledVendors = null;
    }

    public JSONObject getConfigJson(String vendor) {
        ensureDataProvider();
        return AdConfigHelper.getVendorInitDataFor(vendor);
    }

    /**
     * Read-then-write of the per-unit count, with an absent count read as 0 (a stored 2 becomes
     * 3), followed by today's date under ad_last_show_date_<unit>; nothing here resets the count.
     */
    public void recordDailyShow(String adUnitId) {
        int showTimes = dataProvider.getShowTimes(adUnitId) + 1;
        dataProvider.setShowTimes(adUnitId, showTimes);

        AdPreferences.putString(dataProvider.context, "ad_last_show_date_" + adUnitId, getTodayDate());
    }

    public final String getTodayDate() {
        // The yyyyMMdd pattern gives eight digits with no separators, so equal strings mean the
        // same local day in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }

    public void saveLastShowTime(AdPresenterEntity adEntity, long showTime) {
        ensureDataProvider();
        AdPreferences.putLong(dataProvider.context, "ad_last_show_time_" + adEntity.adUnitId, showTime);
    }

    /**
     * The provider suffix keeps this time apart from the unit-wide time saved by saveLastShowTime;
     * AdPreferences.getLastShowTime reads only the unit-wide key.
     */
    public void saveLastShowTimeForVendor(AdPresenterEntity adEntity, ProviderInfo providerInfo, long showTime) {
        ensureDataProvider();
        AdPreferences.putLong(dataProvider.context, "ad_last_show_time_" + adEntity.adUnitId + "_" + providerInfo.providerStr, showTime);
    }

    public boolean isAlwaysShowAds() {
        ensureDataProvider();
        // Defaults to false when the flag has never been written.
        return AdPreferences.getBooleanPref(dataProvider.context, "always_show_ads", false);
    }

    /**
     * Returns the license state directly: a licensed install means ads are never shown.
     */
    public boolean shouldNeverShowAd() {
        ensureDataProvider();
        return LicenseHelper.isLicensed(dataProvider.context);
    }

    /**
     * True only when all three hold: the install_from_gp_limit flag is on (default true), the
     * global list names this vendor or starts with ALL, and isInstalledFromGp is false. For
     * example, a list of [ALL] with isInstalledFromGp false gives true. A missing global config or
     * an empty list gives false.
     */
    public boolean isGpInstallLimited(Context context, String adVendor) {
        boolean installLimitOn = AdPreferences.getBooleanPref(context, "install_from_gp_limit",
                true);
        if (installLimitOn) {
            boolean inVendorList = false;
            AdParams adParams = AdConfigHelper.getGlobalConfig();
            if (adParams != null) {
                String[] vendors = adParams.getStringArray("GPInstallLimitVendorList",
                        null);
                if (vendors != null && vendors.length > 0) {
                    // Only the first entry is checked for ALL here, and case is ignored;
                    // isVendorTrackable instead needs ALL as the sole entry and matches it with
                    // exact case.
                    inVendorList = (vendors[0].equalsIgnoreCase(
                            "ALL"))
                            || ArrayUtils.contains(vendors, adVendor);
                }
            }
            return inVendorList && !ConfigUtils.isInstalledFromGp(context);
        }
        return false;
    }

    public boolean isVideoMuted(AdPresenterEntity adEntity, ProviderInfo providerInfo) {
        ensureDataProvider();
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Per-unit settings sit under a key built from "ads" and the unit id. Muted is the result
        // both when that block is missing and when it has no VideoMute entry.
        AdParams adParams = remoteConfig.getParams(remoteConfig.buildKey("ads", new String[]{adEntity.adUnitId}), null);
        return adParams != null ? adParams.getBoolean("VideoMute", true) : true;
    }

    public long getPreloadTimeout(ProviderInfo providerInfo) {
        ensureDataProvider();
        AdParams adParams = AdConfigHelper.getGlobalConfig();
        long timeout = 0L;
        if (adParams != null) {
            // PreloadTimeoutPeriod is a child object keyed by provider string; a missing global
            // config, child or provider entry each yields 0.
            AdParams timeoutParams = adParams.jsonType.getChild(adParams.json, "PreloadTimeoutPeriod");
            if (timeoutParams != null) {
                timeout = timeoutParams.getLong(providerInfo.providerStr, 0L);
            }
        }
        return timeout;
    }

    public boolean isVendorTrackable(String adVendor) {
        ensureDataProvider();
        AdParams adParams = AdConfigHelper.getGlobalConfig();
        boolean trackable = false;
        if (adParams != null) {
            String[] vendors = adParams.getStringArray("TrackAdVendorList", null);
            if (vendors != null) {
                // A single "ALL" entry makes every vendor trackable
                trackable = (vendors.length == 1 && vendors[0].equals("ALL"))
                        || ArrayUtils.contains(vendors, adVendor);
            }
        }
        return trackable;
    }
}
