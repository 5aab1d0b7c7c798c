/*
 * Pairs a JSON array with its reader, so configType.toStrings can read it with the same blank and
 * resolve rules as object values. It holds no logic of its own.
 */
package lib.common.core.config;

import org.json.JSONArray;

/** A JSON array of a remote value with the reader that resolves its strings. */
public class ArrayConfig {
    public final JSONArray jsonArray;
    public final ConfigJsonType configType;

    public ArrayConfig(JSONArray jsonArray, ConfigJsonType configType) {
        this.jsonArray = jsonArray;
        this.configType = configType;
    }
}
