/*
 * Process-wide singleton that watches the app move between foreground and background and is asked
 * by the splash screen to load or show an app-open ad. Creating it registers it with the process
 * lifecycle, and the lifecycle adapter then forwards start and stop events to it. The load path
 * reports failure by posting ErrorEvent on the default EventBus. The nested event classes are the
 * messages the splash activity subscribes to.
 */
package com.welvelix.common.ad;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import lib.common.core.Logger;
import ads.provider.AdManager;
import ad.provider.model.AdPresenterEntity;
import ad.presenter.AdType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppOpenAdController implements LifecycleObserver {
    public static final Logger logger = Logger.createLogger("AppOpenAdController");

    public static AppOpenAdController instance;

    public List<Class<? extends Activity>> activityClasses = new ArrayList<>();
    public Class<? extends Activity> splashActivity = AppOpenAdSplashActivity.class;

    /**
     * Lazily creates the single instance under a class lock and checks again inside the lock, so
     * two racing callers don't both construct it and register two lifecycle observers.
     */
    public static AppOpenAdController getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdController.class) {
                if (instance == null) {
                    instance = new AppOpenAdController();
                }
            }
        }
        return instance;
    }

    private AppOpenAdController() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * Logs and then falls through to loadAd, so every show request becomes a load request.
     */
    public void showAd(Activity activity) {
        logger.debug("Do show ad, context: " + activity);

        logger.debug("Ad not loaded");

        // ad not loaded
        loadAd();
    }

    public void loadAd() {
        logger.debug("Load Ad, context: " + null);
        AdManager adManager = AdManager.getInstance();
        AdPresenterEntity adPresenterEntity = new AdPresenterEntity(null, AdType.AppOpen);
        if (adManager.isPresenterConfigured(null)) {
            if (adManager.isAdEnabled(adPresenterEntity.adUnitId)) {
                throw null;
            }
            AdManager.LOG.debug("Ads not enabled, adPresenterStr: " + adPresenterEntity.adUnitId);
        }
        // Reached when no presenter is configured, or when one is configured but ads are disabled.
        // The ErrorEvent with message Disabled makes a subscribed splash screen finish.
        logger.error("Failed to create Ad presenter for " + null);
        EventBus.getDefault().post(new ErrorEvent("Disabled"));

    }

    /**
     * Runs when the whole app goes to background, not when a single activity stops. It only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        logger.debug("App goes to background, current Activity: " + null);

        logger.debug("Not inited. Do nothing.");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {


        logger.debug("App goes to foreground, current Activity: " + null);

        logger.debug("Not inited. Do nothing.");

    }


    /**
     * Posted when loading fails. Its message becomes the reason parameter of the splash screen's
     * analytics event.
     */
    public static class ErrorEvent {
        public String message;

        public ErrorEvent(String message) {
            this.message = message;
        }
    }


    public static class AdLoadedEvent {

    }


    public static class GoBackEvent {
    }


    public static class AdClosedEvent {

    }


}
