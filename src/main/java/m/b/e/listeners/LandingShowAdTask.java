package m.b.e.listeners;

import java.util.Objects;

import vpn.xnetwork.ads.AppOpenAdManager;
import vpn.xnetwork.main.ui.activity.LandingActivity;

/**
 * Shows the app open ad. Every outcome is routed through LandingAdCallback to gotoMain.
 */
public final class LandingShowAdTask implements Runnable {
    public final LandingActivity activity;

    @Override
    public final void run() {
        LandingActivity landingActivity = this.activity;
        Objects.requireNonNull(landingActivity);
        AppOpenAdManager.getInstance().showAd(landingActivity, new LandingAdCallback(landingActivity));
    }

    public LandingShowAdTask(LandingActivity activity) {
        this.activity = activity;
    }
}
