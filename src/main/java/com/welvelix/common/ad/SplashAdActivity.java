/*
 * Shows a splash ad before moving on to a target activity named in the launching intent. onCreate
 * reads the target, the permissions and the presenter key from the intent. After the config and
 * ad-manager checks it calls checkPermissionsAndLoadAd, which requests any missing permissions or
 * goes straight to loadSplashAd. loadSplashAd builds a SplashAdPresenter, wires its listener and
 * posts the timeout timers; every exit path ends in finishSplash, which starts the target and
 * finishes this activity. The adClicked and paused flags, set by the ad callbacks and the
 * lifecycle methods, decide whether a timer, the countdown callback or onResume does the
 * finishing.
 */
package com.welvelix.common.ad;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import lib.common.core.Logger;
import ads.provider.AdManager;
import ads.provider.AdShowPolicy;
import ad.config.AdConfigManager;
import ad.provider.model.AdPresenterEntity;
import ad.presenter.AdPresenter;
import ad.presenter.AdPresenterListener;
import ad.presenter.AdType;
import ad.presenter.SplashAdPresenter;
import lib.base.core.ads.presenter.callback.SplashAdPresenterListener;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.SplashAdProvider;
import lib.common.core.ui.activity.BaseActivity;
import lib.core.common.util.ConfigUtils;

import java.util.ArrayList;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/*
adprividers: 配置文件中已有的ad provider，
loadedAdProvider: 当前正在请求的ad provider，用于展示
 */

public class SplashAdActivity extends BaseActivity {

    public static final int NO_REQUEST_CODE = 0;

    public Logger logger = Logger.create("SplashActivity");

    /**
     * Created in onCreate on the main thread; carries the 6-second show cap and the 4-second load
     * cap that loadSplashAd posts.
     */
    public Handler handler;
    /**
     * Presenter key from the intent; AdManager uses it both to check whether these ads are enabled
     * and to build the providers.
     */
    public String adPresenterStr;
    /**
     * Permissions that must all be granted before an ad is loaded; null or empty skips the check
     * entirely.
     */
    public ArrayList<String> permissionList;
    public SplashAdPresenter adPresenter;
    /**
     * Set by the ad click callback and restored from saved state, so a recreated activity still
     * finishes in onResume after the user comes back from the clicked ad.
     */
    public boolean adClicked;
    /**
     * True between onPause and onResume; while set, the 6-second cap does not finish the splash.
     */
    public boolean paused;
    /**
     * elapsedRealtime taken just after loadAd; it stays 0 until then, which finishSplash treats as
     * no minimum wait.
     */
    public long startTimeMillis;
    /**
     * Fully qualified class name of the next activity; if null, finishSplash only closes this one.
     */
    public String targetClassName;
    public Bundle targetIntentBundle;
    public String targetIntentAction;
    public int targetIntentFlags = -1; // Only flags >= 0 is valid;
    /**
     * Drawable resource for the bottom logo; 0 hides the logo view.
     */
    public int bottomLogoResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_open_ad);

        handler = new Handler();

        targetClassName = getIntent().getStringExtra("target_class_name");
        targetIntentBundle = getIntent().getBundleExtra("target_intent_bundle");
        targetIntentAction = getIntent().getStringExtra("target_intent_action");
        // The -1 default marks absent flags, so finishSplash leaves the new intent's flags
        // untouched.
        targetIntentFlags = getIntent().getIntExtra("target_intent_flags", -1);
        bottomLogoResId = getIntent().getIntExtra("bottom_logo_res_id", 0);

        adPresenterStr = getIntent().getStringExtra("ad_presenter_str");
        permissionList = getIntent().getStringArrayListExtra("request_permissions");

        // Only adClicked survives recreation; paused and the timers start fresh.
        if (savedInstanceState != null) {
            adClicked = savedInstanceState.getBoolean("ad_clicked");
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.GRAY);
        }

        ImageView logoImageView = findViewById(R.id.iv_splash_bottom);
        if (bottomLogoResId != 0) {
            logoImageView.setImageResource(bottomLogoResId);
            logoImageView.setVisibility(View.VISIBLE);
        } else {
            logoImageView.setVisibility(View.GONE);
        }


        // Without ready config no ad is tried, and the splash finishes at once without the minimum
        // display time.
        if (!ConfigUtils.isConfigReady(this)) {
            finishSplash(false);
            return;
        }

        AdManager adManager = AdManager.getInstance();
        // An uninitialized ad manager gets one 500 ms grace period; after it the load goes ahead
        // without checking the manager again.
        if (!adManager.initialized) { //如果Ads Manager没有初始化，
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPermissionsAndLoadAd();
                }
            }, 500);
        } else {
            checkPermissionsAndLoadAd();
        }
    }

    /**
     * A fresh presenter is built only when ads for the key are enabled and at least one provider
     * was created. Otherwise the splash finishes with waitMinTime true, which runs at once because
     * startTimeMillis is not set before loadAd.
     */
    public final void loadSplashAd() {
        if (adPresenter != null) { //先销毁之前的presenter
            adPresenter.destroy(this);
        }

        AdManager adManager = AdManager.getInstance();
        SplashAdPresenter splashAdPresenter = null;
        if (adManager.isAdEnabled(adPresenterStr)) {
            AdPresenterEntity adPresenterEntity = new AdPresenterEntity(adPresenterStr, AdType.Splash);
            AdProvider[] adProviders = adManager.createAdProviders(getApplicationContext(), adPresenterEntity);
            if (adProviders != null && adProviders.length > 0) {
                splashAdPresenter = new SplashAdPresenter(getApplicationContext(),
                        adPresenterEntity, adProviders);
            } else {
                AdManager.LOG.error("Failed to get or create adProviders of Presenter: " + adPresenterEntity);
            }
        }
        adPresenter = splashAdPresenter;

        if (adPresenter == null) {
            logger.error("Cannot create splashAdPresenter");
            finishSplash(true);
            return; //不继续了
        }

        // 这之前初始化了adPresente
        ViewGroup adContainer = findViewById(R.id.fl_ad_container);
        adPresenter.adContainer = adContainer;
        // 180000 ms is 3 minutes, so the 4-second cap posted below finishes an unloaded splash
        // long before this timeout.
        adPresenter.timeoutMillis = 180000L;
        adPresenter.listener = new SplashAdPresenterListener() { // 把loadAd带的listener设置为本类自己的
            @Override
            public void onAdFailedToLoad() {
                // Failure waits out the rest of the 4-second minimum counted from loadAd before
                // moving on.
                finishSplash(true);
            }

            @Override
            public void onAdLoaded(String adType) {
                // Guards against a load that completes after the splash has already started
                // finishing.
                if (isFinishing()) {
                    return;
                }

                // Show the loaded splash ad
                AdPresenter presenter = adPresenter;
                Logger presenterLogger = SplashAdPresenter.LOG;
                presenterLogger.info("showAd, Presenter: " + presenter.presenterInfo);
                if (presenter.destroyed) {
                    presenterLogger.warn("Presenter is destroyed, cancel show Ad");
                } else if (!AdShowPolicy.shouldShowAd(presenter.presenterInfo)) {
                    presenterLogger.warn("Shouldn't show, cancel show Ad");
                } else {
                    AdProvider loadedAdProvider = presenter.getLoadedProvider();
                    if (loadedAdProvider == null) {
                        presenterLogger.error("No ad provider is loaded, cancel show ad");
                    } else if (!(loadedAdProvider instanceof SplashAdProvider)) {
                        presenterLogger.error("Not SplashAdProvider");
                    } else {
                        presenterLogger.info("showAd for " + presenter.presenterInfo
                                + ", loadedAdProvider: " + loadedAdProvider.getAdProviderEntity());
                        SplashAdProvider splashAdProvider = (SplashAdProvider) loadedAdProvider;
                        if (splashAdProvider.getAdView() == null) {
                            presenterLogger.error("adView of splashAdProvider is null, cancel show ad");
                        } else {
                            splashAdProvider.showAd();
                            // After showing, the vendor and presenter last-show times are saved
                            // with one shared timestamp, then the presenter's callback runs and
                            // the daily count is recorded.
                            splashAdProvider.markAdShown();
                            long currentTimeMillis = System.currentTimeMillis();
                            AdConfigManager.getInstance().saveLastShowTimeForVendor(presenter.presenterInfo,
                                    loadedAdProvider.getAdProviderEntity(), currentTimeMillis);
                            AdConfigManager.getInstance().saveLastShowTime(presenter.presenterInfo,
                                    currentTimeMillis);
                            AdPresenterListener adListener = presenter.callback;
                            if (adListener != null) {
                                adListener.onAdShown();
                            }
                            AdConfigManager.getInstance().recordDailyShow(
                                    loadedAdProvider.getProviderInfo().vendor);
                        }
                    }
                }

                // Caps how long a loaded ad stays: 6 s after load the splash finishes unless the
                // ad was clicked or the activity is paused, which leaves the exit to onResume or
                // onAdCountdownOver.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        if (adClicked) {
                            return;
                        }

                        if (paused) {
                            return;
                        }

                        logger.info("Reach max show duration. Just finish splash");
                        finishSplash(false);
                    }
                }, 6000);
            }

            @Override
            public void onAdCountdownOver() {
                // The 500 ms delay lets onAdClicked and onPause run before the flags are read;
                // only when both are set is finishing left to onResume.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adClicked && paused) {
                            // Ad is clicked and the activity is paused, onResume finishes the splash.
                            logger.info("AdCountDownOver but is paused. finishAndStartLocking when on resume");
                        } else {
                            logger.info("AdCountDownOver but no activity jumps. Just finish splash");
                            finishSplash(false);
                        }
                    }
                }, 500);
            }

            @Override
            public void onAdClicked() {
                // Read by the timers and by onResume; nothing in this class sets it back to false.
                adClicked = true;
            }
        };
        adPresenter.loadAd(this);
        // finishSplash(true) counts its 4-second minimum from this moment.
        startTimeMillis = SystemClock.elapsedRealtime();

        // 4秒后如果没有结束，那么直接结束
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // Only a presenter that has not loaded is cut off here; once loaded, the 6-second
                // cap from onAdLoaded applies instead.
                if (!adPresenter.loaded) {
                    logger.info("Reach max duration. Just finish splash");
                    finishSplash(false);
                }
            }
        }, 4000);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back from a clicked ad ends the splash right away, without the minimum wait.
        if (adClicked) {
            finishSplash(false);
        }

        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("ad_clicked", adClicked);
        super.onSaveInstanceState(outState);
    }

    /**
     * With waitMinTime false the target starts now; with true it is delayed so the splash lasts at
     * least 4000 ms from loadAd. Example: finishing 1500 ms after loadAd posts the runnable 2500
     * ms later, while at 4200 ms, or with startTimeMillis still 0, it runs at once.
     */
    public final void finishSplash(boolean waitMinTime) {
        if (isFinishing()) {
            return;
        }

        Runnable finishRunnable = new Runnable() {
            @Override
            public void run() {

                // Checked again because a delayed run may arrive after another path already
                // finished, and this stops the target being started twice.
                if (isFinishing()) {
                    return;
                }

                if (targetClassName != null) {
                    try {
                        // The class is looked up by name; if it cannot be found the error is
                        // logged and the activity still finishes.
                        Intent intent = new Intent(SplashAdActivity.this,
                                Class.forName(targetClassName));

                        if (targetIntentBundle != null) {
                            intent.putExtras(targetIntentBundle);
                        }
                        if (targetIntentAction != null) {
                            intent.setAction(targetIntentAction);
                        }
                        if (targetIntentFlags >= 0) {
                            intent.setFlags(targetIntentFlags);
                        }
                        startActivity(intent);
                        // Zero for both animations makes the switch to the target immediate.
                        overridePendingTransition(0, 0);

                    } catch (ClassNotFoundException e) {
                        logger.exception(e);
                    }
                }

                finish();
            }
        };

        if (!waitMinTime) { //如果不要最小展示时间
            finishRunnable.run(); //则直接执行绑定的runnable
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();
        long elapseTime = currentTime - startTimeMillis;  // 展示的时长
        final long SPLASH_DURATION = 4000;
        if (startTimeMillis <= 0 || elapseTime <= 0 || elapseTime >= SPLASH_DURATION) {
            finishRunnable.run();
        } else {
            new Handler().postDelayed(finishRunnable, SPLASH_DURATION - elapseTime);
        }
    }

    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Below Android M permissions are granted at install, so no check runs there. Otherwise only
     * the missing ones are requested, and loading then waits for onRequestPermissionsResult.
     */
    public final void checkPermissionsAndLoadAd() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionList != null && !permissionList.isEmpty()) {
                ArrayList<String> notGrantedList = new ArrayList<>();
                for (String permission : permissionList) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        notGrantedList.add(permission);
                    }
                }

                if (notGrantedList.size() == 0) {
                    loadSplashAd(); //所需权限全得到了，才load ads
                } else {
                    String[] permissionArray = new String[notGrantedList.size()];
                    notGrantedList.toArray(permissionArray);
                    // 1024 is the request code that onRequestPermissionsResult matches.
                    requestPermissions(permissionArray, 1024); //弹出授权框
                }
            } else {
                loadSplashAd();
            }
        } else {
            loadSplashAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            boolean grantSuccess = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    grantSuccess = false;
                    break;
                }
            }

            if (grantSuccess) {
                loadSplashAd();
                return;
            }
        }
        logger.error("Request permission failed.");
        finishSplash(false);
    }
}
