/*
 * Reads one string per key from the shared Firebase instance held by RemoteConfigHolder. A missing
 * instance becomes null, so callers fall back to their defaults.
 */
package lib.common.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Raw values from Firebase remote config (fetched, else the XML defaults).
 */
public class ConfigDataSource {
    public final int appId;
    public final String name;

    public ConfigDataSource(int appId, String name) {
        this.appId = appId;
        this.name = name;
    }

    /** The value, or null when Firebase has none for the key. */
    public String getValue(String key) {
        FirebaseRemoteConfig frc = RemoteConfigHolder.firebaseRemoteConfig;
        String value = frc == null ? null : frc.getString(key);
        // Firebase gives an empty string for an unknown key, so empty is treated as unset.
        return value == null || value.isEmpty() ? null : value;
    }
}
