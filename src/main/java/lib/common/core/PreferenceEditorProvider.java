/*
 * Wraps one preferences file name and opens it in private mode from whatever Context each call
 * supplies; every read and write returns a fallback instead of throwing when that context is null.
 */
package lib.common.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives editors of one private SharedPreferences file.
 */
public class PreferenceEditorProvider {
    public final String prefName;

    public PreferenceEditorProvider(String prefName) {
        this.prefName = prefName;
    }

    public SharedPreferences getPreferences(Context context) {
        return context == null ? null : context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /** An editor of the file, or null without a context. */
    public SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs == null ? null : prefs.edit();
    }

    public SharedPreferences.Editor edit(Context context) {
        return getEditor(context);
    }

    public long getLong(Context context, String key, long defaultValue) {
        SharedPreferences prefs = getPreferences(context);
        // A null context yields the given default, e.g. getLong(null, "k", 5) returns 5.
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    /** Stores a String, Integer, Long or Boolean; null removes the key. Returns false without an editor. */
    public boolean putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return false;
        }
        // Boolean is tested before the numeric types, and any other type, such as a Float 1.5, is
        // stored through toString as the string "1.5".
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a true result
        // means the edit was queued, not yet persisted.
        editor.apply();
        return true;
    }

    public boolean setValue(Context context, String key, String value) {
        return putValue(context, key, value);
    }
}
