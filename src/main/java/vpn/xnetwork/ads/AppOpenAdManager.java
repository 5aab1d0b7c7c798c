/*
 * Keeps one app-wide manager that preloads an app open ad and, when the app returns to the
 * foreground, opens a landing screen if the current activity passes a series of checks. Loading
 * walks the unitIds array in order: fetchAds starts at lineItemIndex, and each empty id or failed
 * load moves to the next index until one loads or all fail, after which the index returns to zero.
 * Activity lifecycle callbacks track the started activity that the foreground handler inspects.
 * showAd shows a loaded ad under four hours old, clears it once shown, and fetches the next one on
 * dismissal.
 */
package vpn.xnetwork.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import lib.common.core.Logger;
import lib.common.core.ui.activity.BaseActivity;
import ads.provider.AdFactory;
import ads.provider.AdManager;
import lib.common.config.RemoteConfig;
import e.common.base.ui.activity.NoAdActivity;

import app.main.config.AppConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.trial.server.LicenseHelper;

import vpn.xnetwork.main.ui.activity.BackToFrontLandingActivity;

/**
 * Loads app open ads and opens the landing screen when the app comes back to the foreground.
 */
public class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by getInstance.
     */
    public static AppOpenAdManager instance;

    public static final Logger LOG = Logger.forClass(AppOpenAdManager.class);

    /**
     * How long a loaded ad stays usable.
     */
    final static long EXPIRATION_DURATION = 4 * 60 * 60 * 1000L;

    /**
     * Entries are suffixes matched with endsWith against the full class name, so a.b.MainActivity
     * matches ".MainActivity" but a.b.OtherMainActivity does not, because of the leading dot.
     */
    public static final Set<String> activityWhitelist = new HashSet<String>() {
        {
            add(".MainActivity");
            add(".ServerListActivity");
            add(".SettingsActivity");
        }
    };

    /**
     * Events of showing an ad.
     */
    public interface ShowCallback {

        void onAdShown();

        void onAdNotAvailable();

        void onAdFailedToShow();

        void onAdDismissed();
    }

    /**
     * Set by fetchAds and used by loadAd for the request, so a fetch has to happen before any
     * load.
     */
    public Context appContext;

    /**
     * Set on activity start and cleared on activity stop; the foreground handler does nothing
     * while it is null.
     */
    public Activity currentActivity;

    /**
     * Ad unit ids tried in order; fetchAds returns early while this is null or empty.
     */
    public String[] unitIds = null;
    public AppOpenAd appOpenAd = null;
    /**
     * Taken from elapsedRealtime, so expiry is measured on a clock unaffected by wall-clock
     * changes that keeps counting during sleep.
     */
    public long loadTime = 0L;
    /**
     * Allows only one load sequence at a time; set by fetchAds and cleared only when an ad loads
     * or every id has failed.
     */
    public boolean isLoadingAd = false;
    /**
     * Index into unitIds of the id being tried; reset to 0 after a success or after the last id
     * fails.
     */
    public int lineItemIndex = 0;

    /**
     * Called when an ad request finished.
     */
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAppOpenAdFailedToLoad(LoadAdError error) {
            LOG.error("==> [LoadAppOpenAdCallback], onAppOpenAdFailedToLoad, " +
                    ("errorCode: " + error.getCode() + ", " + error.getMessage()));

            // Try the next line item
            int nextIndex = lineItemIndex + 1;
            if (nextIndex < unitIds.length) {
                lineItemIndex++;

                LOG.info("Load next line item, index: " + lineItemIndex);

                String unitId = unitIds[lineItemIndex];
                loadAd(unitId);
            } else {
                LOG.warn("All line items tried and failed");

                // Reset to the first line item
                lineItemIndex = 0;

                // Clearing the flag lets the next fetchAds begin a new pass.
                isLoadingAd = false;
            }
        }

        @Override
        public void onAppOpenAdLoaded(AppOpenAd ad) {
            LOG.info("==> [LoadAppOpenAdCallback], onAppOpenAdLoaded");

            appOpenAd = ad;

            // Starts the expiry window that isAdAvailable checks.
            loadTime = SystemClock.elapsedRealtime();

            isLoadingAd = false;

            // Reset to the first line item
            lineItemIndex = 0;
        }
    };

    private AppOpenAdManager() {
    }

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Request an ad.
     */
    public final void loadAd(String unitId) {
        // A null or empty id is skipped like a failed load, moving on to the next id without any
        // network request.
        if(TextUtils.isEmpty(unitId)) {
            LOG.error("UnitId is empty");

            int nextIndex = lineItemIndex + 1;
            if(nextIndex < unitIds.length) {
                lineItemIndex++;

                LOG.info("Load next line item, index: " + lineItemIndex);

                unitId = unitIds[lineItemIndex];
                loadAd(unitId);
            } else {
                LOG.severe("All line items tried and failed");

                // Reset to the first line item
                lineItemIndex = 0;

                isLoadingAd = false;
            }
            return;
        }

        LOG.info("Fetch ad line item, unitId: " + unitId);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest request = requestBuilder.build();
        // The result arrives in loadCallback, which either moves on to the next id or ends the
        // pass.
        AppOpenAd.load(appContext, unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public void fetchAds(Context context) {
        // The application context is kept, so the load does not hold the calling activity.
        appContext = context.getApplicationContext();

        AdManager manager = AdManager.getInstance();
        AdFactory factory = manager.providers.get("Admob");
        // No request is made until the provider registered under "Admob" exists and reports itself
        // initialized.
        if(factory == null || !factory.isInitialized()) {
            LOG.warn("AdmobAdProviderFactory is not initialized");
            return;
        }

        if(unitIds == null ||
                unitIds.length <= 0) {
            LOG.error("UnitIds is not set");
            return;
        }

        // A second call while a load is in progress returns without changing the index.
        if (isLoadingAd) {
            LOG.info("Already fetching, skip fetching");
            return;
        }
        isLoadingAd = true;

        LOG.info("Fetch ads");

        // If the index is past the end of unitIds, for example after a shorter array is set,
        // loading restarts at the first id.
        if(lineItemIndex >= unitIds.length) {
            lineItemIndex = 0;
        }

        String unitId = unitIds[lineItemIndex];
        loadAd(unitId);
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // True only for a loaded ad younger than EXPIRATION_DURATION, four hours or 14,400,000 ms;
        // an ad loaded at 1,000 ms of elapsed time expires at 14,401,000 ms.
        return appOpenAd != null && SystemClock.elapsedRealtime() - loadTime < EXPIRATION_DURATION;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Opens the back-to-front landing screen when the app is foregrounded.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onLifecycleEventStart() {
        // Runs on each ON_START of the observed lifecycle; each check below returns early, and
        // only an activity that passes all of them is sent to BackToFrontLandingActivity.
        LOG.info("==> lifecycleEvent, onStart");

        if (!AppConfig.isAppOpenAdEnabled()) {
            LOG.info("App open ad is not enabled");
            return;
        }

        // Avoid showing ad for back-to-front
        RemoteConfig config = RemoteConfig.getInstance();
        // The remote flag defaults to true when absent, so this check stops the flow only when the
        // flag is explicitly off.
        boolean isEnabled = config.getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true);
        if (!isEnabled) {
            LOG.info("Avoid showing app open ad for back to front");
            return;
        }

        if (currentActivity == null) {
            LOG.info("currentActivity is null");
            return;
        }

        // Activities not derived from BaseActivity are left alone.
        if (!(currentActivity instanceof BaseActivity)) {
            LOG.info("currentActivity does not belong to the app");
            return;
        }

        String className = currentActivity.getComponentName().getClassName();

        // Skip activities blacklisted by remote config
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Remote blacklist entries are suffixes compared with endsWith; a null array skips the
        // check.
        String[] blacklist = remoteConfig.getStringArray(remoteConfig.buildKey("ads", "AppOpenAdBlacklist"), null);
        if(blacklist != null) {
            for (String item : blacklist) {
                if (className.endsWith(item)) {
                    LOG.info("Activity in blacklist by FRC, className: " + className);
                    return;
                }
            }
        }

        // Do not show ad on landing activity
        if (className.endsWith("LandingActivity")) {
            LOG.info("Skip the activity, className: " + className);
            return;
        }

        // Do not show ad on no ad screen
        if (currentActivity instanceof NoAdActivity) {
            LOG.info("Skip the activity, className: " + className);
            return;
        }

        RemoteConfig whitelistConfig = RemoteConfig.getInstance();
        // Remote whitelist entries are combined with the built-in suffixes, and the activity must
        // match at least one of them to continue.
        String[] extraWhitelist = whitelistConfig.getStringArray(whitelistConfig.buildKey("ads", "AppOpenAdWhitelist"), null);
        Set<String> whitelist = activityWhitelist;
        if(extraWhitelist != null) {
            whitelist.addAll(Arrays.asList(extraWhitelist));
        }

        boolean inWhitelist = false;
        for(String item : whitelist) {
            if(className.endsWith(item)) {
                inWhitelist = true;
                break;
            }
        }
        if(!inWhitelist) {
            LOG.info("Activity not in whitelist, className: " + className);
            return;
        }

        // Avoid for Pro user
        if (LicenseHelper.isLicensed(currentActivity)) {
            LOG.info("Avoid show ads for Pro user");
            return;
        }

        LOG.info("currentActivity: " + currentActivity.getComponentName().getClassName());
        // The landing screen is started from the current activity, and
        // overridePendingTransition(0, 0) removes the opening animation.
        Intent adIntent = new Intent(currentActivity, BackToFrontLandingActivity.class);
        currentActivity.startActivity(adIntent);
        currentActivity.overridePendingTransition(0, 0);
    }

    /**
     * Shows the ad if one is available.
     */
    public void showAd(Activity activity, ShowCallback callback) {
        // When no fresh ad exists, the caller is told at once and a fetch starts for a later call;
        // otherwise the ad is shown and its events are forwarded to the callback.
        LOG.info("==> showAd");

        // If the app open ad is not available yet, fetch a new one.
        if (!isAdAvailable()) {
            LOG.error("Ad not available");

            callback.onAdNotAvailable();

            fetchAds(activity);
            return;
        }

        LOG.info("Will show ad");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;

                        // Preloading after dismissal gives the next foreground an ad to show;
                        // fetchAds ignores the call if a load is already running.
                        fetchAds(activity);// preload the next ad

                        callback.onAdDismissed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        LOG.error(adError.getCode() + ", " + adError.getMessage());

                        // appOpenAd is kept after a failed show, so a later showAd may try the
                        // same ad again while it is still fresh.
                        callback.onAdFailedToShow();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;

                        callback.onAdShown();
                    }
                };
        // The ad reference is cleared once the ad is shown, so each loaded ad is shown at most
        // once.
        appOpenAd.show(activity, fullScreenContentCallback);
    }
}
