/*
 * The layout is inflated in the constructor, and StartAnimRunnable calls startAnim once the view
 * is laid out. startAnim builds one set that fades tv_tap_one and then tv_tap_two from full to 0.2
 * alpha and back, 800 ms each. Its end listener restarts the set after 500 ms, giving cycles of
 * 1600 ms plus a pause.
 */
package lib.common.core.guide.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.FrameLayout;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * Shows the guide text over two steps, "tap one" then "tap two", which blink in turn until the
 * view is detached.
 */
public class AnimGuideView extends FrameLayout {
    public AnimatorSet animatorSet;

    public AnimGuideView(Context context) {
        super(context);
        inflate(context, R.layout.view_anim_guide, this);
    }

    public void startAnim() {
        animatorSet = new AnimatorSet();
        // playSequentially makes the second text start only when the first fade has finished.
        animatorSet.playSequentially(
                ObjectAnimator.ofFloat(findViewById(R.id.tv_tap_one), "alpha", 1f, 0.2f, 1f).setDuration(800),
                ObjectAnimator.ofFloat(findViewById(R.id.tv_tap_two), "alpha", 1f, 0.2f, 1f).setDuration(800));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts over after a pause; detaching removes this listener first.
                animation.setStartDelay(500);
                animation.start();
            }
        });
        animatorSet.start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (animatorSet != null) {
            // Must come before cancel, because cancel ends the set and calls onAnimationEnd, which
            // would start it again.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        super.onDetachedFromWindow();
    }
}
