/*
 * Shows the app-open ad over the landing activity and gives the ad manager a BackToFrontAdCallback
 * built for that same activity.
 */
package m.b.e.listeners;

import vpn.xnetwork.ads.AppOpenAdManager;
import vpn.xnetwork.main.ui.activity.BackToFrontLandingActivity;

public final class OpenAdOnLandingTask implements Runnable {
    public final BackToFrontLandingActivity activity;

    public OpenAdOnLandingTask(final BackToFrontLandingActivity landingActivity) {
        this.activity = landingActivity;
    }

    @Override
    public final void run() {
        AppOpenAdManager.getInstance().showAd(activity, new BackToFrontAdCallback(activity));
    }
}
