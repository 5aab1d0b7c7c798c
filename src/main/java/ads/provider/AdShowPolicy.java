/*
 * Decides whether a presenter may show an ad now, with shouldShowAd as the entry point. An
 * always-show setting passes everything. Otherwise isEnabledAndNotInDelay checks the global
 * never-show switch, the presenter's Enabled flag and the post-install delay, and only after that
 * does shouldShowByInterval check time gaps. Last-show and install times are read through
 * AdConfigManager's data provider context after ensureDataProvider; this class only reads them and
 * never writes them.
 */
package ads.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import app.core.prefs.AppPreferences;

import lib.common.core.Logger;
import ad.config.AdConfigManager;
import ad.config.AdPreferences;
import ad.provider.model.AdPresenterEntity;
import ad.presenter.AdType;
import lib.common.core.config.AdParams;

import java.util.List;

public class AdShowPolicy {

    public static final Logger LOGGER = Logger.create("AdLoadShowPolicyHelper");

    /**
     * Applies three gates in order and returns false at the first one that fails. The first is the
     * global interstitial gap, for interstitials only. The second is the presenter's own
     * "Interval" since its last show. The third is each configured minimum gap to another
     * presenter's last show.
     */
    public static boolean shouldShowByInterval(AdPresenterEntity adPresenter) {
        // 仅插屏有全局间隔限制
        if (adPresenter.adType == AdType.Interstitial) {
            AdParams globalConfig = AdConfigHelper.getGlobalConfig();
            // A missing global config or key gives 0, which turns the global gap off.
            long globalInterstitialInterval =
                    globalConfig == null ? 0 : globalConfig.getLong("GlobalInterstitialInterval", 0);
            if (globalInterstitialInterval > 0) {
                // 全局插屏间隔限制
                AdConfigManager adConfigManager = AdConfigManager.getInstance();
                adConfigManager.ensureDataProvider();
                SharedPreferences sharedPreferences = adConfigManager.dataProvider.context
                        .getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                long interstitialAdLastShowTime = sharedPreferences == null ? 0
                        : sharedPreferences.getLong("interstitial_ad_last_show_time", 0);
                // A stored time of 0 means no interstitial was recorded, so nothing blocks. A
                // stored time ahead of the clock gives delta <= 0 and does not block either.
                // Example: with an interval of 60000 and the last show 20000 ms ago, delta is
                // 20000 < 60000, so the result is false.
                if (interstitialAdLastShowTime > 0) {
                    long current = System.currentTimeMillis();
                    long delta = current - interstitialAdLastShowTime;
                    if (delta > 0 && delta < globalInterstitialInterval) {
                        LOGGER.debug("Interstitial Ad(" + adPresenter + ") is within " +
                                "the global interstitial ads internal limitation(" + globalInterstitialInterval + ")");
                        return false;
                    }
                }
            }
        }

        // 单个广告内部间隔条件限制
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        adConfigManager.ensureDataProvider();
        VendorConfig vendorConfig = AdConfigHelper.getVendorConfig(adPresenter.adUnitId,
                adPresenter.displayId, adPresenter.usesProviderId);
        // Interval defaults to 0 when neither params layer sets it. With 0, delta > 0 and delta <
        // 0 cannot both hold, so this gate never blocks.
        long interval = vendorConfig == null ? 0 : vendorConfig.getLong("Interval", 0);
        adConfigManager.ensureDataProvider();
        long lastShowTime =
                AdPreferences.getLastShowTime(adConfigManager.dataProvider.context, adPresenter.adUnitId);
        long current = System.currentTimeMillis();
        long delta = current - lastShowTime;
        if (delta > 0 && delta < interval) {
            LOGGER.debug("" + adPresenter + ") is within the ads internal limitation(" + interval + ")");
            return false;
        }

        // 两个广告之间的间隔控制
        vendorConfig = AdConfigHelper.getVendorConfig(adPresenter.adUnitId,
                adPresenter.displayId, adPresenter.usesProviderId);
        List<Pair<String, Long>> intervalBetweenOtherAds = null;
        if (vendorConfig != null) {
            if (vendorConfig.fallback != null && !vendorConfig.primary.json.has("IntervalBetweenOtherAds")) {
                intervalBetweenOtherAds = vendorConfig.fallback.getStringArrayPairs("IntervalBetweenOtherAds", null);
            } else {
                intervalBetweenOtherAds = vendorConfig.primary.getStringArrayPairs("IntervalBetweenOtherAds", null);
            }
        }

        if (intervalBetweenOtherAds != null && intervalBetweenOtherAds.size() > 0) {
            // Each pair holds another presenter's AdPreferences key and a minimum gap. A presenter
            // with no recorded show is skipped. Unlike the earlier gates, a show time ahead of the
            // clock blocks here. Example: the pair ("B", 30000) with B shown 10000 ms ago gives
            // 10000 < 30000, so the result is false.
            for (Pair<String, Long> pair : intervalBetweenOtherAds) {
                String adPresenterAnother = pair.first;
                long intervalTwoADs = pair.second;
                adConfigManager = AdConfigManager.getInstance();
                adConfigManager.ensureDataProvider();
                long lastShowTimeAnother =
                        AdPreferences.getLastShowTime(adConfigManager.dataProvider.context, adPresenterAnother);
                if (lastShowTimeAnother <= 0) {
                    LOGGER.debug("No last show time of " + adPresenterAnother + ", " +
                            "return true for shouldShowByIntervalOfTwoAds");
                    continue;
                }
                long intervalBetweenShowTimes = System.currentTimeMillis() - lastShowTimeAnother;
                if (intervalBetweenShowTimes < 0 || intervalBetweenShowTimes < intervalTwoADs) {
                    LOGGER.debug("The show interval " + intervalBetweenShowTimes
                            + " between " + adPresenter + " and " + adPresenterAnother
                            + " is less than min interval of two ads " + intervalTwoADs);
                    return false;
                } else {
                    LOGGER.debug("The show interval " + intervalBetweenShowTimes + " between "
                            + adPresenter + " and " + adPresenterAnother
                            + " is larger than min interval of two ads " + intervalTwoADs);
                }
            }
        }
        return true;
    }

    /**
     * A null presenter, the global never-show switch, and a disabled or unconfigured presenter
     * each return false before the delay is looked at.
     */
    public static boolean isEnabledAndNotInDelay(AdPresenterEntity adPresenter) {

        if (adPresenter == null) {
            LOGGER.debug("Ad is disabled, adPresenterStr is empty");
            return false;
        }

        AdConfigManager adConfigManager = AdConfigManager.getInstance();

        // 关闭所有广告条件
        if (adConfigManager.shouldNeverShowAd()) {
            LOGGER.debug("Ad is disabled, shouldNeverShowAd, adPresenterStr: "
                    + adPresenter);
            return false;
        }

        adConfigManager.ensureDataProvider();
        if (!AdConfigHelper.isPresenterEnabled(adPresenter.adUnitId)) {
            LOGGER.debug("Ad is disabled, adPresenterStr: " + adPresenter);
            return false;
        }


        // 免广滞留时间
        adConfigManager.ensureDataProvider();
        VendorConfig vendorConfig = AdConfigHelper.getVendorConfig(adPresenter.adUnitId,
                adPresenter.displayId, adPresenter.usesProviderId);
        long delayInSeconds = vendorConfig == null ? 0 : vendorConfig.getLong("DelaySinceFreshInstall", 0);
        // A missing or zero delay turns this check off. The currentTime >= installTime guard means
        // an install time ahead of the clock never blocks. Example: with a delay of 1000,
        // currentTime - installTime = 400 returns false, while a difference of 1000 passes.
        if (delayInSeconds > 0) {
            long currentTime = System.currentTimeMillis();
            adConfigManager.ensureDataProvider();
            long installTime =
                    AppPreferences.getInstallTime(adConfigManager.dataProvider.context);
            if (currentTime >= installTime && currentTime - installTime
                    < delayInSeconds) {
                LOGGER.debug("" + adPresenter + ") is within the delay time, skip showing, delayInSeconds=" + delayInSeconds);
                return false;
            }
        }

        return true;
    }

    /**
     * The always-show check runs first, so it returns true even for a null presenter and skips
     * every interval gate. The interval gates run only for presenters that are enabled and past
     * their delay.
     */
    public static boolean shouldShowAd(AdPresenterEntity adPresenter) {
        // 设置为总是显示广告时直接放行
        if (AdConfigManager.getInstance().isAlwaysShowAds()) {
            LOGGER.debug("Ad is enabled, shouldAlwaysShow, adPresenterStr: "
                    + adPresenter);
            return true;
        }

        // 检查广告是否是开启状态
        boolean isEnabled = isEnabledAndNotInDelay(adPresenter);
        if (!isEnabled) {
            return false;
        }
        return shouldShowByInterval(adPresenter);
    }
}
