/*
 * Preload listener that keeps the Application. The AdsInitializer argument is accepted but not
 * stored.
 */
package app.main.startup.modules;

import android.app.Application;

import app.ad.preload.AdPreloadListener;

public class AdsSetup implements AdPreloadListener {
    public final Application application;

    public AdsSetup(AdsInitializer listener, Application application) {
        this.application = application;
    }
}
