/*
 * Lazily created holder for a tunnel map shared across the process.
 */
package app.vpn;

import lib.common.core.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide map of tunnels keyed by string, reached through getInstance().
 */
public class ConfigCache {

    public static final Logger LOG = Logger.forClass(ConfigCache.class);

    /**
     * A plain HashMap with no locking. Only the creation of the instance is synchronized.
     */
    public Map<String, Tunnel> tunnels = new HashMap<>();

    public static ConfigCache instance;

    /**
     * Checks for null outside and again inside the class lock, so threads that race here construct
     * at most one instance.
     */
    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }

        return instance;
    }
}
