/*
 * Clears the rating bar to zero stars and marks the holder's activity as no longer animating.
 */
package m.b.e.listeners;

import vpn.xnetwork.main.ui.activity.RateStarActivity;

public final class RateStarResetTask implements Runnable {
    public final RateStarActivity.RatingAnimatorListener holder;

    public RateStarResetTask(final RateStarActivity.RatingAnimatorListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        RateStarActivity activity = holder.activity;
        activity.ratingBar.setRating(0.0F);
        activity.animating = false;
    }
}
