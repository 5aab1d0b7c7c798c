// Stand-in for Firebase Crashlytics (Firebase is not on this machine): recorded exceptions go to
// the log instead of a crash-report server.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            // Only logged here; Crashlytics keeps the exception for upload to its server.
            Log.w("FirebaseCrashlytics", "Non-fatal exception recorded", throwable);
        }
    }
}
