/*
 * Runnable that stores the advertising ID in AppPreferences the first time it can get one.
 */
package app.main.startup;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import app.core.prefs.AppPreferences;

import vpn.xnetwork.application.MainApplication;

public final class AdIdFetcher implements Runnable {
    public final MainApplication app;

    public AdIdFetcher(MainApplication app) {
        this.app = app;
    }

    @Override
    public final void run() {

        try {
            String id = AppPreferences.getAdvertisingId(app);
            // Play services is queried only when nothing is stored yet, so later runs keep the
            // cached value.
            if (id == null) {
                // This call blocks, so run() belongs on a worker thread.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(app);
                if (info != null) {
                    AppPreferences.setAdvertisingId(app, info.getId());
                }
            }
        } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {

        }
    }

}
