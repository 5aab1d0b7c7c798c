/*
 * Lifecycle module that keeps version history in AppPreferences. On a fresh install it records the
 * install time and the installed version code. On a version change it records the new code and the
 * previous one. On resume it stores the activity id as the app state. The remaining events forward
 * to AdsCallbacks.
 */
package app.main.startup.modules;

import android.app.Application;
import android.content.SharedPreferences;

import app.core.prefs.AppPreferences;

public class VersionTracker implements AppLifecycleCallbacks {
    @Override
    public void onRemoteConfigReady(Application application) {
        AdsCallbacks.onRemoteConfigReady(this, application);
    }

    @Override
    public void onAppCreated(Application application) {
        AdsCallbacks.onAppCreated(this, application);
    }

    @Override
    public void onAppStarted(Application application) {
        AdsCallbacks.onAppStarted(this, application);
    }

    @Override
    public void onAppResumed(Application application,
                             int activityId) {
        AppPreferences.setAppState(application, activityId);
    }

    @Override
    public void onGtmRefreshed(Application application) {
        AdsCallbacks.onGtmRefreshed(this, application);
    }

    /**
     * Records the version first installed and the install time.
     */
    @Override
    public void onFreshInstall(Application app, int versionCode) {
        AppPreferences.setInstallTime(app, System.currentTimeMillis());
        // The editor may be null. Then the version code is not stored, although the install time
        // above already is.
        SharedPreferences.Editor editor = AppPreferences.editorProvider.getEditor(app);
        if (editor != null) {
            editor.putInt("fresh_install_version_code", versionCode);
            // apply returns without waiting for the write to reach disk.
            editor.apply();
        }
    }

    @Override
    public void onVersionChanged(Application app, int fromVersionCode, int toVersionCode) {
        // For example, an upgrade from 12 to 15 stores 15 as the current version and 12 under
        // last_version_code.
        AppPreferences.setVersionCode(app, toVersionCode);
        SharedPreferences.Editor editor = AppPreferences.editorProvider.getEditor(app);
        if (editor != null) {
            editor.putInt("last_version_code", fromVersionCode);
            editor.apply();
        }
    }
}
