/*
 * Startup callback that only holds the MainApplication passed to it and adds no behavior.
 */
package app.main.startup;

import core.common.config.AppStartupCallback;

import vpn.xnetwork.application.MainApplication;

public class AppInitializer implements AppStartupCallback {
    public final MainApplication application;

    public AppInitializer(MainApplication application) {
        this.application = application;
    }

}
