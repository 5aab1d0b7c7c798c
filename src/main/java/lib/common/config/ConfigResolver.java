/*
 * Passes each key to the data source as is. A null source or an unset value gives null, which
 * RemoteConfig turns into the caller's default.
 */
package lib.common.config;

/**
 * Looks keys up in the data source.
 */
public class ConfigResolver {
    public final ConfigDataSource dataSource;
    public final RemoteConfigParams params;

    public ConfigResolver(ConfigDataSource dataSource, RemoteConfigParams params) {
        this.dataSource = dataSource;
        this.params = params;
    }

    public String resolve(String key) {
        return dataSource == null ? null : dataSource.getValue(key);
    }
}
