/*
 * Handles app open ad outcomes on the back-to-front landing screen. Showing the ad only logs;
 * dismissal, unavailability and show failure each log and then finish the activity.
 */
package m.b.e.listeners;

import vpn.xnetwork.ads.AppOpenAdManager;
import vpn.xnetwork.main.ui.activity.BackToFrontLandingActivity;

public class BackToFrontAdCallback implements AppOpenAdManager.ShowCallback {
    public final BackToFrontLandingActivity activity;

    @Override
    public void onAdShown() {
        BackToFrontLandingActivity.LOG.info("App open ad showed");
    }

    public BackToFrontAdCallback(BackToFrontLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissed() {
        BackToFrontLandingActivity.LOG.info("on app open ad closed");
        // Calls finish only while the screen is not already closing, so an outcome arriving after
        // the activity began finishing does nothing more.
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }

    @Override
    public void onAdNotAvailable() {
        BackToFrontLandingActivity.LOG.warn("App open ad not ready");
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }

    @Override
    public void onAdFailedToShow() {
        BackToFrontLandingActivity.LOG.warn("Fail to show app open ad");
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
