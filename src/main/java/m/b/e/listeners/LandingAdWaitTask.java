/*
 * Background wait for the app open ad on the landing screen. It polls every 200 ms, posting a
 * fetch task through the activity's handler on each poll, LandingShowAdTask once an ad is
 * available, or OpenNextScreenTask once the configured wait has passed. startTime must be an
 * elapsedRealtime reading.
 */
package m.b.e.listeners;

import android.os.SystemClock;

import java.util.Objects;

import lib.common.config.RemoteConfig;
import vpn.xnetwork.ads.AppOpenAdManager;
import vpn.xnetwork.main.ui.activity.LandingActivity;

public final class LandingAdWaitTask implements Runnable {
    public final LandingActivity activity;
    public final long startTime;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // Poll until the app open ad is available or the configured wait time has passed
        while (!AppOpenAdManager.getInstance().isAdAvailable()) {
            // Remote config timeout, default 4000 ms, re-read each poll; e.g. started at 2000 and
            // now 6000, the 4000 ms gap sends the user on without an ad.
            if (SystemClock.elapsedRealtime() - startTime >= RemoteConfig.getInstance().getLong("ads", "LoadAppOpenAdDuration", 4000L)) {
                activity.handler.post(new OpenNextScreenTask(activity));
                return;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupted sleep is logged and the loop keeps polling.
                LandingActivity.LOG.error(e);
            }
            activity.handler.post(new LandingBackToFrontAdTask(activity));
        }
        activity.handler.post(new LandingShowAdTask(activity));
    }

    public LandingAdWaitTask(LandingActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }
}
