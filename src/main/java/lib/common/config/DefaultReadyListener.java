/*
 * Stores the controller and the setup it was built with as final fields, so neither can be
 * replaced later.
 */
package lib.common.config;

/**
 * Told when remote config is ready: fills the config of {@link #setup}.
 */
public class DefaultReadyListener implements RemoteConfigHolder.ReadyListener {
    public final RemoteConfigController controller;
    public final RemoteConfigSetup setup;

    public DefaultReadyListener(RemoteConfigController controller, RemoteConfigSetup setup) {
        this.controller = controller;
        this.setup = setup;
    }
}
