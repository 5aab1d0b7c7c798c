/*
 * Copies each animated value into the rating bar, so the stars fill step by step. The animator
 * must produce Integer values; any other type fails the cast.
 */
package m.b.e.listeners;

import android.animation.ValueAnimator;

import vpn.xnetwork.main.ui.activity.RateStarActivity;

public final class RateStarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final RateStarActivity activity;

    public RateStarAnimationListener(final RateStarActivity rateStarActivity) {
        activity = rateStarActivity;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        activity.ratingBar.setRating((Integer) valueAnimator.getAnimatedValue());
    }
}
