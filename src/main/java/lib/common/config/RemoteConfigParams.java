/*
 * Immutable description of the app (numeric id, name, channel, region); the constructor stores
 * each argument as given, null included.
 */
package lib.common.config;

/**
 * The app the remote values are for.
 */
public class RemoteConfigParams {
    public final int appId;
    public final String appName;
    public final String channel;
    public final String region;

    public RemoteConfigParams(int appId, String appName, String channel, String region) {
        this.appId = appId;
        this.appName = appName;
        this.channel = channel;
        this.region = region;
    }
}
