/*
 * Lifecycle module that prepares app-wide services when the app is created. It stores the
 * application context, assigns a random sample bucket once, tracks activities, installs an update
 * listener and gives the debug log manager its log paths. On each resume it records the last-seen
 * time. App start and version changes forward to AdsCallbacks.
 */
package app.main.startup.modules;

import android.app.Application;
import android.content.Context;

import com.welvelix.common.appupdate.UpdateController;

import core.common.ActivityTracker;
import lib.common.core.Logger;
import core.tools.log.DebugLogManager;

import app.main.config.AppConfig;
import app.core.prefs.AppPreferences;

import java.io.File;
import java.util.Random;

public class UpdateInitializer implements AppLifecycleCallbacks {
    /**
     * Set in onAppCreated. logConfig reads it, so the log paths can be resolved only after that
     * call.
     */
    public Context context;
    /**
     * Anonymous listener that overrides no methods.
     */
    public UpdateController.UpdateListener updateCallback = new UpdateController.UpdateListener() {
    };

    public DebugLogManager.InitParamsCallback logConfig = new DebugLogManager.InitParamsCallback() {
        @Override
        public String getPrimaryLogPath() {
            // Both paths resolve to the same .log entry under the app's external files directory.
            // If getExternalFilesDir returns null because storage is unavailable, File treats .log
            // as a relative path.
            return new File(context.getExternalFilesDir(null), ".log").getAbsolutePath();
        }

        @Override
        public String getSecondaryLogPath() {
            return new File(context.getExternalFilesDir(null), ".log").getAbsolutePath();
        }
    };

    @Override
    public void onRemoteConfigReady(Application application) {

    }

    @Override
    public void onAppResumed(Application application, int activityId) {
        AppPreferences.setLastSeenTime(application, System.currentTimeMillis());
    }

    @Override
    public void onAppCreated(Application application) {
        context = application.getApplicationContext();

        // A negative stored value means no bucket yet. nextInt(100) picks a value from 0 to 99,
        // and once stored the bucket stays fixed across launches.
        if (AppPreferences.getSampleBucket(application) < 0) {
            int sampleBucket = new Random().nextInt(100);
            AppPreferences.setSampleBucket(application, sampleBucket);
        }

        // Registered once, at creation, so it sees every activity afterwards.
        application.registerActivityLifecycleCallbacks(new ActivityTracker());

        Logger logger = AppConfig.LOG;
        UpdateController.getInstance().listener = updateCallback;

        DebugLogManager logManager = DebugLogManager.getInstance(application);
        DebugLogManager.InitParamsCallback callback = this.logConfig;
        // logConfig is initialized to a non-null value, so this throws only if that field was set
        // to null.
        if (callback == null) {
            throw new IllegalArgumentException("InitParamsCallback shouldn't be null");
        }
        logManager.initParamsCallback = callback;
        // Marked initialized only after the callback is in place.
        logManager.initialized = true;
    }

    @Override
    public void onAppStarted(Application application) {
        AdsCallbacks.onAppStarted(this, application);
    }

    @Override
    public void onGtmRefreshed(Application application) {
    }

    @Override
    public void onVersionChanged(Application application, int fromVersionCode, int toVersionCode) {
        AdsCallbacks.onVersionChanged(this, application, fromVersionCode, toVersionCode);
    }
}
