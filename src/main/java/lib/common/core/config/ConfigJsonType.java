/*
 * Every typed read starts at getValue, which maps a null json, a null key, a missing key and JSON
 * null all to null. getString and toStrings then treat blank text as unset and pass the rest,
 * trimmed, through the resolver. getChild wraps nested objects in AdParams that share this reader.
 */
package lib.common.core.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads typed values out of remote-config JSON; strings go through {@link #stringResolver}.
 */
public class ConfigJsonType {
    public final StringResolver stringResolver = new StringResolver();

    public Object getValue(JSONObject json, String key) {
        Object value = json == null || key == null ? null : json.opt(key);
        // JSONObject.NULL is the sentinel for a literal null, so "key": null reads the same as an
        // absent key.
        return value == JSONObject.NULL ? null : value;
    }

    public String getString(JSONObject json, String key, String defaultValue) {
        Object value = getValue(json, key);
        // Non-string values are read through toString, so the number 5 gives "5".
        if (value == null || stringResolver.isEmpty(value.toString())) {
            return defaultValue;
        }
        return stringResolver.resolve(value.toString().trim());
    }

    public AdParams getChild(JSONObject json, String key) {
        Object value = getValue(json, key);
        // A missing or non-object value gives null, which callers must check.
        return value instanceof JSONObject ? new AdParams((JSONObject) value, this) : null;
    }

    public String[] toStrings(JSONArray array) {
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            String raw = array.optString(i);
            // Blank elements become "" rather than the raw text.
            strings[i] = stringResolver.isEmpty(raw) ? "" : stringResolver.resolve(raw.trim());
        }
        return strings;
    }
}
