/*
 * A Runnable that finishes the given activity when run; the task keeps the activity referenced
 * until the task itself is dropped.
 */
package m.b.e.listeners;

import vpn.xnetwork.main.ui.activity.BackToFrontLandingActivity;

/**
 * Finishes the back-to-front landing activity when the wait runs out.
 */
public final class BackToFrontFinishTask implements Runnable {
    public final BackToFrontLandingActivity activity;

    @Override
    public final void run() {
        this.activity.finish();
    }

    public BackToFrontFinishTask(BackToFrontLandingActivity activity) {
        this.activity = activity;
    }
}
