/*
 * Access order, the true flag, moves each get or put to the end. removeEldestEntry drops the head
 * once a put exceeds capacity, so with capacity 2 a third key evicts the least recently used.
 * Every method is synchronized because even get reorders the map.
 */
package lib.common.config;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parsed JSON values by their raw text, least recently used dropped beyond the capacity.
 */
public class ConfigCache {
    private final Map<String, JSONObject> entries;

    public ConfigCache(final int capacity) {
        entries = new LinkedHashMap<String, JSONObject>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, JSONObject> eldest) {
                return size() > capacity;
            }
        };
    }

    public synchronized JSONObject get(String raw) {
        return entries.get(raw);
    }

    public synchronized void put(String raw, JSONObject json) {
        entries.put(raw, json);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
