/*
 * When the landing animation ends, waits 500 ms on the activity's handler and then runs
 * StartMainActivityTask, which reaches the activity through this listener's field.
 */
package m.b.e.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import vpn.xnetwork.main.ui.activity.LandingActivity;

public class LandingAnimatorListener extends AnimatorListenerAdapter {
    public final LandingActivity activity;

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.handler.postDelayed(new StartMainActivityTask(this), 500);
    }

    public LandingAnimatorListener(LandingActivity landingActivity) {
        this.activity = landingActivity;
    }
}
