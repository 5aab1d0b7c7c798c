package m.b.e.listeners;

import java.util.Objects;

import vpn.xnetwork.ads.AppOpenAdManager;
import vpn.xnetwork.main.ui.activity.LandingActivity;

/**
 * Handler task posted once an app open ad is available; it shows the ad on the landing activity
 * with a fresh LandingAdCallback.
 */
public final class LandingShowAdTask implements Runnable {
    public final LandingActivity activity;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        AppOpenAdManager.getInstance().showAd(activity, new LandingAdCallback(activity));
    }

    public LandingShowAdTask(LandingActivity activity) {
        this.activity = activity;
    }
}
