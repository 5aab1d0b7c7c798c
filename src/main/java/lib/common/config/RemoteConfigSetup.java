/*
 * Groups the config, its params and the app callback into one immutable object that is handed to
 * the ready listener; the references are stored as given, with no null checks.
 */
package lib.common.config;

import core.common.config.AppStartupCallback;

/**
 * What the ready listener needs: the config to fill, its params and the app's callback.
 */
public class RemoteConfigSetup {
    public final RemoteConfig remoteConfig;
    public final RemoteConfigParams params;
    public final AppStartupCallback readyCallback;

    public RemoteConfigSetup(RemoteConfig remoteConfig, RemoteConfigParams params, AppStartupCallback readyCallback) {
        this.remoteConfig = remoteConfig;
        this.params = params;
        this.readyCallback = readyCallback;
    }
}
