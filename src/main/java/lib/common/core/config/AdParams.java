/*
 * Every read goes through the shared ConfigJsonType, so a JSON null, a missing key and a null json
 * all read the same way. Typed getters add their own conversion on top and fall back to the
 * caller's default. getInt, getBooleanOfKeys and getStringArrayPairs are built on getLong,
 * getBooleanAny and getStringArray.
 */
package lib.common.core.config;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One JSON object of the remote config (ads presenters, vendors, app update ...) with typed reads.
 * A missing or mistyped value gives the caller's default.
 */
public class AdParams {
    public final JSONObject json;
    public final ConfigJsonType jsonType;

    public AdParams(JSONObject json, ConfigJsonType jsonType) {
        this.json = json;
        this.jsonType = jsonType;
    }

    public String getString(String key, String defaultValue) {
        return jsonType.getString(json, key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        Object value = jsonType.getValue(json, key);
        // Numbers are truncated by longValue, e.g. 30000.7 gives 30000.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // Strings are parsed after trimming, so " 42 " gives 42. "1.5" or "abc" throw
            // NumberFormatException and give the default.
            return value == null ? defaultValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        // The cast keeps the low 32 bits, so a value outside int range wraps, e.g. 4294967296
        // gives 0.
        return (int) getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return toBoolean(jsonType.getValue(json, key), defaultValue);
    }

    private static boolean toBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = value == null ? null : value.toString().trim();
        // Only "true" or "false" in any case are read from text. Anything else, e.g. "1" or null,
        // gives the default.
        return "true".equalsIgnoreCase(text) || (!"false".equalsIgnoreCase(text) && defaultValue);
    }

    /**
     * Follows the keys into nested objects, e.g. {"MVPEnabled": {"Native": true}}; a boolean met on
     * the way is the value for all keys below it.
     */
    public boolean getBooleanAny(String[] keys, boolean defaultValue) {
        // Starts at the root object and takes one key per step. A non-object value met on the way
        // ends the walk early and becomes the result.
        Object value = json;
        for (String key : keys) {
            if (!(value instanceof JSONObject)) {
                break;
            }
            value = jsonType.getValue((JSONObject) value, key);
        }
        // Running out of keys while still on an object, including an empty keys array, gives the
        // default. E.g. {"MVPEnabled": false} with keys MVPEnabled, Native stops at false and
        // returns false.
        return value instanceof JSONObject ? defaultValue : toBoolean(value, defaultValue);
    }

    public boolean getBooleanOfKeys(String[] keys, boolean defaultValue) {
        return getBooleanAny(keys, defaultValue);
    }

    /** A JSON array of strings. */
    public String[] getStringArray(String key, String[] defaultValue) {
        Object value = jsonType.getValue(json, key);
        // Elements go through toStrings, so blank ones become "". A value that is present but not
        // an array gives the default.
        return value instanceof JSONArray ? jsonType.toStrings((JSONArray) value) : defaultValue;
    }

    /** A JSON array of "name|number" strings, e.g. ["I_Main|30000"]. */
    public List<Pair<String, Long>> getStringArrayPairs(String key, List<Pair<String, Long>> defaultValue) {
        String[] items = getStringArray(key, null);
        if (items == null) {
            return defaultValue;
        }
        List<Pair<String, Long>> pairs = new ArrayList<>();
        for (String item : items) {
            // lastIndexOf lets the name hold '|', e.g. "a|b|5" gives ("a|b", 5). An item with no
            // '|' gets -1, and substring(0, -1) throws, so the item is skipped.
            int split = item.lastIndexOf('|');
            try {
                pairs.add(new Pair<>(item.substring(0, split).trim(), Long.parseLong(item.substring(split + 1).trim())));
            } catch (RuntimeException e) {
                // not a "name|number" item: skipped
            }
        }
        // The list is returned even when every item was skipped, so an all-bad array gives an
        // empty list, not the default.
        return pairs;
    }

    @Override
    public String toString() {
        // valueOf makes a null json print "null" instead of throwing.
        return String.valueOf(json);
    }
}
