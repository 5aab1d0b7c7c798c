/*
 * Static hooks for the AppLifecycleCallbacks events. Each takes the calling implementation and the
 * application. Every body is empty, so forwarding to them has no effect.
 */
package app.main.startup.modules;

import android.app.Application;

public final class AdsCallbacks {

    public static void onRemoteConfigReady(AppLifecycleCallbacks impl,
                                           Application application) {
    }

    /**
     * activityId arrives unchanged from the caller's onAppResumed.
     */
    public static void onAppResumed(AppLifecycleCallbacks impl,
                                    Application application,
                                    int activityId) {
    }

    public static void onAppCreated(AppLifecycleCallbacks impl,
                                    Application application) {
    }

    public static void onGtmRefreshed(AppLifecycleCallbacks impl,
                                      Application application) {
    }

    public static void onAppStarted(AppLifecycleCallbacks impl,
                                    Application application) {
    }

    /**
     * The caller passes both version codes in the same order its onVersionChanged received them.
     */
    public static void onVersionChanged(AppLifecycleCallbacks impl,
                                        Application application,
                                        int fromVersionCode,
                                        int toVersionCode) {
    }
}
