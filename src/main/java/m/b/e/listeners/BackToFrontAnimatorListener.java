/*
 * When the back-to-front animation ends, runs FinishActivityTask on the activity's handler 500 ms
 * later, passing this listener so the task can reach the activity.
 */
package m.b.e.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import vpn.xnetwork.main.ui.activity.BackToFrontLandingActivity;

public class BackToFrontAnimatorListener extends AnimatorListenerAdapter {
    public final BackToFrontLandingActivity activity;

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.handler.postDelayed(new FinishActivityTask(this), 500);
    }

    public BackToFrontAnimatorListener(BackToFrontLandingActivity activity) {
        this.activity = activity;
    }
}
