/*
 * Starts a fetch-and-activate on the shared Firebase instance and does nothing while that instance
 * is unset. A listener set at that moment is attached to the task. Without one, the task still
 * runs but its outcome reaches no one.
 */
package lib.common.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Fetches and activates the remote values; {@link #listener} gets the result.
 */
public class ConfigFetcher {
    public final RemoteConfigParams params;
    public FetchListener listener;

    public ConfigFetcher(RemoteConfigParams params) {
        this.params = params;
    }

    public void fetch() {
        FirebaseRemoteConfig frc = RemoteConfigHolder.firebaseRemoteConfig;
        if (frc == null) {
            return;
        }
        RemoteConfigController.logger.info("Fetch remote config");
        if (listener != null) {
            frc.fetchAndActivate().addOnCompleteListener(listener);
        } else {
            frc.fetchAndActivate();
        }
    }
}
