/*
 * Full-screen splash, showing the app's label and icon, displayed while an app-open ad loads.
 * onCreate registers on EventBus, asks AppOpenAdController to load, and arms a timeout. The
 * loaded, closed, error and go-back events then decide whether to show the ad or finish. Timers on
 * the main-thread handler finish the screen if no ad covers it, and onDestroy clears both the
 * timers and the bus registration.
 */
package com.welvelix.common.ad;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.core.Logger;
import lib.common.config.RemoteConfig;
import lib.common.track.Analytics;
import lib.common.core.ui.activity.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class AppOpenAdSplashActivity extends BaseActivity {

    public static final Logger logger = Logger.createLogger("AppOpenAdSplashActivity");
    public Handler handler;
    /**
     * Fires after the remote-config wait interval unless onAppOpenAdLoaded removed it first. It
     * sends a Timeout error event and closes the splash.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;

            HashMap<String, String> params = new HashMap<>();
            params.put("reason", "Timeout");
            Analytics.getInstance().sendEvent("AppOpenAd_AdError", params);
            logger.debug("Timeout for loading AppOpenAds");
            finish();
        }
    };
    public boolean adShowing = false;
    public boolean firstResume = true;

    /**
     * adShowing is set after the check is scheduled, so a later onResume can tell that the screen
     * came back from an ad.
     */
    public final void showAd() {
        AppOpenAdController.getInstance().showAd(this);
        // Delay to wait an interval to see if the ad is really shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;

                // If the splash is still not paused 1000 ms after the show request, no ad covered
                // it, so it finishes.
                if (!paused) {
                    logger.debug("After 1 second the ad still not showing. Finish splash");
                    finish();
                }
            }
        }, 1000L);

        adShowing = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the close instant, with no exit transition.
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppGoBack(AppOpenAdController.GoBackEvent event) {
        // Each event handler returns early once finishing has begun, so two events arriving
        // together don't finish or log twice.
        if (isFinishing()) return;

        logger.debug("App go to background. Finish");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppOpenAdClosed(AppOpenAdController.AdClosedEvent adClosedEvent) {
        if (isFinishing()) return;

        logger.debug("Ad Close. Finish Activity");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppOpenAdError(AppOpenAdController.ErrorEvent errorEvent) {
        if (isFinishing()) return;

        logger.debug("Ad Error. Finish. ErrorMessage: " + errorEvent.message);
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", errorEvent.message);
        Analytics.getInstance().sendEvent("AppOpenAd_AdError", params);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppOpenAdLoaded(AppOpenAdController.AdLoadedEvent adLoadedEvent) {
        if (isFinishing()) return;

        logger.debug("Ad loaded. Show Ad");
        showAd();
        Analytics.getInstance().sendEvent("AppOpenAd_Show", null);
        // Cancelling the load timeout hands control to the 1000 ms check that showAd scheduled.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A finishing activity skips setup, so handler stays null. This is why the event handlers
        // check it before use.
        if(isFinishing()) return;

        handler = new Handler();
        // default splash
        View splashView = View.inflate(this, R.layout.activity_default_splash, null);
        ImageView ivIcon = splashView.findViewById(R.id.iv_icon);
        TextView tvName = splashView.findViewById(R.id.tv_name);

        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String name = (String) pm.getApplicationLabel(ai);
            tvName.setText(name);

            Drawable icon = pm.getApplicationIcon(getPackageName());
            ivIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
        }

        setContentView(splashView);

        // Registering before loadAd matters: loadAd can post ErrorEvent during the call, and a
        // subscriber registered afterwards would miss it and wait for the timeout.
        EventBus.getDefault().register(this);

        Analytics.getInstance().sendEvent("AppOpenAd_Request", null);

        logger.debug("Not loaded. Load Ad");
        AppOpenAdController.getInstance().loadAd();

        // Example: with no remote value, the timeout fires 4000 ms after creation.
        handler.postDelayed(timeoutTask, RemoteConfig.getInstance().getLong("ads", "AppOpenAdSplashWaitInterval", 4000L));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Passing null removes every pending runnable, so no timer can finish an already
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume");
        // The first resume is the initial display. A later resume with adShowing set means the
        // user came back from the ad, so the splash closes.
        if(!firstResume) {
            if (adShowing) {
                logger.debug("onResume after showing ad, finish");
                finish();
            }
        }


        // Safety net scheduled on every resume: with the default config it fires 4200 ms later and
        // finishes unless the activity is paused by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    logger.error("Showing to long. It should be finished. Finish now");
                    finish();
                }
            }
        }, 200 + RemoteConfig.getInstance().getLong("ads", "AppOpenAdSplashWaitInterval", 4000L));

        firstResume = false;
    }
}
