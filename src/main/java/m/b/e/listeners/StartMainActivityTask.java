/*
 * Delayed task from LandingAnimatorListener that starts the main screen with a fade transition and
 * then finishes the landing activity.
 */
package m.b.e.listeners;

import android.content.Intent;

import java.util.Objects;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.LandingActivity;
import vpn.xnetwork.main.ui.activity.MainActivity;

public final class StartMainActivityTask implements Runnable {
    public final LandingAnimatorListener listener;

    @Override
    public final void run() {
        // Skipped when landing is already closing, so a late delayed run starts nothing.
        if (!listener.activity.isFinishing()) {
            LandingActivity landingActivity = listener.activity;
            Objects.requireNonNull(landingActivity);
            landingActivity.startActivity(new Intent(landingActivity, MainActivity.class));
            // overridePendingTransition must follow startActivity to apply the fade to this
            // transition.
            landingActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            listener.activity.finish();
        }
    }

    public StartMainActivityTask(LandingAnimatorListener landingAnimatorListener) {
        this.listener = landingAnimatorListener;
    }
}
