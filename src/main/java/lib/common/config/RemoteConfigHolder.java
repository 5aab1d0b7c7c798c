/*
 * All remote-config state of the process lives in static fields, so every subclass and instance
 * reads and writes the same flags, listener and Firebase handle.
 */
package lib.common.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the Firebase remote config state of the process. The controller and the config wrappers
 * extend it, so {@code ready} is one flag however it is read.
 */
public class RemoteConfigHolder {
    public static boolean testEnabled;
    public static boolean ready;
    public static ReadyListener readyListener;
    public static FirebaseRemoteConfig firebaseRemoteConfig;

    /** Told when Firebase remote config is ready. */
    public interface ReadyListener {
    }

    /** Fetches and activates the remote values. */
    public static void refresh() {
        // Goes through the RemoteConfig singleton, so it needs no holder instance.
        RemoteConfig.getInstance().fetch();
    }
}
