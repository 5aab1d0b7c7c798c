/*
 * Connects AppOpenAdManager's show outcomes to the landing screen; LandingShowAdTask creates a new
 * one for each show request.
 */
package m.b.e.listeners;

import vpn.xnetwork.ads.AppOpenAdManager;
import vpn.xnetwork.main.ui.activity.LandingActivity;

/**
 * App open ad outcomes on the landing screen. Every outcome except onAdShown moves on to the main
 * screen.
 */
public class LandingAdCallback implements AppOpenAdManager.ShowCallback {
    public final LandingActivity activity;

    @Override
    public void onAdShown() {
        LandingActivity.LOG.info("App open ad showed");
    }

    public LandingAdCallback(LandingActivity landingActivity) {
        this.activity = landingActivity;
    }

    @Override
    public void onAdDismissed() {
        LandingActivity.LOG.info("on app open ad closed");
        // gotoMain is skipped if landing is already finishing, so a callback arriving after the
        // screen started closing opens nothing.
        if (!this.activity.isFinishing()) {
            this.activity.gotoMain();
        }
    }

    @Override
    public void onAdNotAvailable() {
        LandingActivity.LOG.warn("App open ad not ready");
        if (!this.activity.isFinishing()) {
            this.activity.gotoMain();
        }
    }

    @Override
    public void onAdFailedToShow() {
        LandingActivity.LOG.warn("Fail to show app open ad");
        if (!this.activity.isFinishing()) {
            this.activity.gotoMain();
        }
    }
}
