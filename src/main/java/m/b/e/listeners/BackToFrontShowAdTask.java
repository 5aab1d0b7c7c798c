/*
 * Handler task, posted by AppOpenAdWaitTask on each poll, that asks the shared AppOpenAdManager to
 * fetch ads for the back-to-front landing activity; it shows nothing itself.
 */
package m.b.e.listeners;

import java.util.Objects;

import vpn.xnetwork.ads.AppOpenAdManager;
import vpn.xnetwork.main.ui.activity.BackToFrontLandingActivity;

public final class BackToFrontShowAdTask implements Runnable {
    public final BackToFrontLandingActivity activity;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        AppOpenAdManager.getInstance().fetchAds(activity);
    }

    public BackToFrontShowAdTask(BackToFrontLandingActivity activity) {
        this.activity = activity;
    }
}
