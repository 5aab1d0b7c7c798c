/*
 * Wraps one key string, which RemoteConfig.getData reads as JSON params.
 */
package lib.common.config;

/** A full remote-config key such as {@code com_AppUpdate}. */
public class ConfigKey {
    public final String key;

    public ConfigKey(String key) {
        this.key = key;
    }
}
