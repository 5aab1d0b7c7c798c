/*
 * Pulses the view with id tv_permission: it scales up by a tenth and back over one second. The end
 * listener restarts the same set for as long as the animating flag is true.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * The permission guide card: the permission to switch on pulses until the owner stops it
 * (animating = false, then cancel animatorSet without its listeners).
 */
public class RuntimePermissionGuideView extends LinearLayout {
    public boolean animating;
    public AnimatorSet animatorSet;

    public RuntimePermissionGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startGuideAnimation() {
        // Set before the listener is added, so the first end event already sees true. Clearing the
        // flag is what lets a later end event pass without a restart.
        animating = true;
        View target = findViewById(R.id.tv_permission);
        // Each call stores a new set in the field, and only the latest one can be reached through
        // animatorSet to cancel it.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f));
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animating) {
                    // Restarting the ended set, instead of using a repeat count, makes the loop
                    // check the animating flag once per cycle.
                    animation.start();
                }
            }
        });
        animatorSet.start();
    }
}
