/*
 * Ad show counter that cannot be constructed until RemoteConfig reports it is initialized.
 */
package app.main.ads;

import android.content.Context;

import ad.config.AdShowCounter;
import lib.common.config.RemoteConfig;

public class AdsPresenter extends AdShowCounter {

    public AdsPresenter(Context context) {
        super(context);
        // Throws IllegalStateException otherwise, so remote config setup must finish before this
        // is built.
        if (!RemoteConfig.getInstance().initialized) {
            throw new IllegalStateException("AppRemoteConfigController.getInstance().init() must be called first.");
        }
    }

}
