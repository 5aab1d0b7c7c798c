package m.b.e.listeners;

import vpn.xnetwork.main.ui.activity.BackToFrontLandingActivity;

/**
 * Finishes the back-to-front landing activity when the wait runs out.
 */
public final class FinishActivityTask2 implements Runnable {
    public final BackToFrontLandingActivity activity;

    @Override
    public final void run() {
        this.activity.finish();
    }

    public FinishActivityTask2(BackToFrontLandingActivity activity) {
        this.activity = activity;
    }
}
