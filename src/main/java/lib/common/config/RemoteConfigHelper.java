/*
 * Reads one long remote value through the RemoteConfig singleton, passing 0 as the default.
 */
package lib.common.config;

/**
 * Direct reads of remote values by full key.
 */
public class RemoteConfigHelper {
    public static long getLongValue(String key) {
        return RemoteConfig.getInstance().getLong("", key, 0L);
    }
}
