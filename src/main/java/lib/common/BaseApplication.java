/*
 * Sets AppGlobals.appContext after super.onCreate runs, so code that reads it before the
 * Application is created sees null.
 */
package lib.common;

import android.app.Application;

import core.common.AppGlobals;

/**
 * Base of the app's Application: publishes the application context.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.appContext = getApplicationContext();
    }
}
