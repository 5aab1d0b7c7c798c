/*
 * Rebuilds the developer screen's info items when DeveloperMenuListener's 2000 ms delayed post
 * runs, and skips the rebuild if the activity was destroyed in the meantime.
 */
package app.developer.listeners;

import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class ActivityRefreshTask implements Runnable {
    public final DeveloperActivity activity;

    public ActivityRefreshTask(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isDestroyed()) {
            activity.setupInfoItems();
        }
    }
}
