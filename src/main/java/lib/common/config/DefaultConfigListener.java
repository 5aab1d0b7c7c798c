/*
 * Each refresh result is logged. Only a successful one calls onGtmRefreshed on every module of the
 * application, in list order, passing the application, so a failed fetch notifies no module.
 */
package lib.common.config;

import app.main.startup.modules.AppLifecycleCallbacks;
import vpn.xnetwork.application.MainApplication;

/**
 * Logs the result of each remote-config refresh and, on success, tells the app's modules.
 */
public class DefaultConfigListener {
    public final MainApplication application;

    public DefaultConfigListener(MainApplication application) {
        this.application = application;
    }

    public void onRefreshed(boolean success) {
        RemoteConfigController.logger.info("Remote config refreshed, success: " + success);
        if (success) {
            for (AppLifecycleCallbacks module : application.modules) {
                module.onGtmRefreshed(application);
            }
        }
    }
}
