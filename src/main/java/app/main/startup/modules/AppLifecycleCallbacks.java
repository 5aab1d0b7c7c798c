/*
 * Contract for modules notified at points in the app lifecycle. Each method receives the
 * Application. onFreshInstall is optional through its empty default.
 */
package app.main.startup.modules;

import android.app.Application;

public interface AppLifecycleCallbacks {
    void onRemoteConfigReady(Application application);

    /**
     * activityId is passed as given. VersionTracker stores it as the app state.
     */
    void onAppResumed(Application application, int activityId);

    void onAppCreated(Application application);

    void onAppStarted(Application application);

    void onGtmRefreshed(Application application);

    void onVersionChanged(Application application, int fromVersionCode, int toVersionCode);

    /**
     * Runs on the first start after install, instead of onVersionChanged.
     */
    default void onFreshInstall(Application application, int versionCode) {
    }
}
