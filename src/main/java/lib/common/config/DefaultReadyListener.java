package lib.common.config;

/**
 * Told when remote config is ready: fills the config of {@link #callback} (a RemoteConfigSetup).
 */
public class DefaultReadyListener implements RemoteConfigHolder.ReadyListener {
    public final RemoteConfigController controller;
    public final Object callback;

    public DefaultReadyListener(RemoteConfigController controller, RemoteConfigSetup setup) {
        this.controller = controller;
        this.callback = setup;
    }
}
