/*
 * A single eager instance serves the process. Every getter goes through getValue, so until setup
 * assigns resolver each read returns the caller's default. getParams also uses cache when one is
 * set, and fetch acts only once fetcher is set. getString, getStringArray and getParams take a
 * complete key, while getLong, getDuration and getBoolean build it from namespace and name.
 */
package lib.common.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.common.core.config.AdParams;

/**
 * Typed reads of the remote values. Keys are {@code <namespace>_<Name>}; a value that is missing
 * or can't be parsed gives the caller's default.
 */
public class RemoteConfig extends BaseRemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public static RemoteConfigController getController() {
        return RemoteConfigController.instance;
    }

    public String buildKey(String namespace, String name) {
        // A null or empty namespace leaves the name bare: ("com", "AppUpdate") gives
        // "com_AppUpdate", and ("", "AppUpdate") gives "AppUpdate".
        return namespace == null || namespace.isEmpty() ? name : namespace + "_" + name;
    }

    public String buildKey(String namespace, String[] path) {
        // The segments are joined with underscores first: ("com", {"Ad", "Banner"}) gives
        // "com_Ad_Banner", and an empty array gives "com_".
        return buildKey(namespace, String.join("_", path));
    }

    public String buildKeyPath(String namespace, String[] path) {
        return buildKey(namespace, path);
    }

    public String getKey(String namespace, String name) {
        return buildKey(namespace, name);
    }

    /** The raw value, or null when it is unset or the config isn't initialized. */
    private String getValue(String key) {
        // The field is read once into a local, so the null check and the call use the same
        // resolver.
        ConfigResolver configResolver = resolver;
        return configResolver == null ? null : configResolver.resolve(key);
    }

    public String getString(String key, String defaultValue) {
        String value = getValue(key);
        return value == null ? defaultValue : value;
    }

    public long getLong(String namespace, String name, long defaultValue) {
        String value = getValue(buildKey(namespace, name));
        try {
            // Surrounding spaces are trimmed, so " 30 " gives 30, while "3.5" or "30ms" fail to
            // parse and give the default.
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A duration in milliseconds. */
    public long getDuration(String namespace, String name, long defaultValue) {
        return getLong(namespace, name, defaultValue);
    }

    public boolean getBoolean(String namespace, String name, boolean defaultValue) {
        String value = getValue(buildKey(namespace, name));
        // Case is ignored, so "TRUE" gives true, while "1", "yes" or a null value give the
        // default.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        return "false".equalsIgnoreCase(value) ? false : defaultValue;
    }

    /** A JSON array of strings. */
    public String[] getStringArray(String key, String[] defaultValue) {
        String value = getValue(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Malformed JSON gives the default instead of an exception.
            return jsonConfig.toStrings(new JSONArray(value));
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /** A JSON object, parsed once per value and kept in the cache. */
    public AdParams getParams(String key, AdParams defaultValue) {
        String value = getValue(key);
        if (value == null) {
            return defaultValue;
        }
        ConfigCache configCache = cache;
        // The cache is keyed by the raw text. An unchanged value reuses its parsed object, and a
        // changed value misses and is parsed anew.
        JSONObject json = configCache == null ? null : configCache.get(value);
        try {
            if (json == null) {
                json = new JSONObject(value);
                if (configCache != null) {
                    configCache.put(value, json);
                }
            }
        } catch (JSONException e) {
            return defaultValue;
        }
        // A new AdParams wraps the JSON on every call, even on a cache hit.
        return new AdParams(json, jsonConfig);
    }

    public AdParams getData(ConfigKey key, AdParams defaultValue) {
        return getParams(key.key, defaultValue);
    }

    /** Fetches and activates the remote values; nothing before the config is initialized. */
    public void fetch() {
        if (fetcher != null) {
            fetcher.fetch();
        }
    }
}
