/*
 * Handler task posted when the landing ad wait times out; it goes straight to the main screen
 * without showing an ad.
 */
package m.b.e.listeners;

import vpn.xnetwork.main.ui.activity.LandingActivity;

public final class OpenNextScreenTask implements Runnable {
    public final LandingActivity activity;

    @Override
    public final void run() {
        this.activity.gotoMain();
    }

    public OpenNextScreenTask(LandingActivity landingActivity) {
        this.activity = landingActivity;
    }
}
