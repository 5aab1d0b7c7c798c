/*
 * Handler task, posted by LandingAdWaitTask on each poll, that asks AppOpenAdManager to fetch ads
 * for the landing activity; it shows nothing itself.
 */
package m.b.e.listeners;

import java.util.Objects;

import vpn.xnetwork.ads.AppOpenAdManager;
import vpn.xnetwork.main.ui.activity.LandingActivity;

public final class LandingBackToFrontAdTask implements Runnable {
    public final LandingActivity activity;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        AppOpenAdManager.getInstance().fetchAds(activity);
    }

    public LandingBackToFrontAdTask(LandingActivity landingActivity) {
        this.activity = landingActivity;
    }
}
