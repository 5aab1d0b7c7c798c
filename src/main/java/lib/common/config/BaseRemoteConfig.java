/*
 * Holds the pieces a remote config uses. Every collaborator starts null and initialized starts
 * false, so readers must cope with unset fields until setup fills them.
 */
package lib.common.config;

import lib.common.core.config.ConfigJsonType;

/**
 * The collaborators of a remote config, filled once Firebase is ready.
 */
public class BaseRemoteConfig extends RemoteConfigHolder {
    public RemoteConfigParams params;
    public DefaultConfigListener listener;
    public ConfigDataSource dataSource;
    /** Capacity of {@link #cache}: parsed JSON values kept. */
    public int cacheCapacity = 64;
    public ConfigCache cache;
    public ConfigFetcher fetcher;
    public ConfigResolver resolver;
    public final ConfigJsonType jsonConfig = new ConfigJsonType();
    public volatile boolean initialized;
}
