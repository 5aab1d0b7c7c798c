/*
 * Scrolls the map background vertically to each animated value, keeping x at zero; the animator
 * must produce Integer values, or the cast fails.
 */
package app.main.ui.mvp.view;

import android.animation.ValueAnimator;

import vpn.xnetwork.main.ui.view.MapBackgroundView;

public final class ExpandScrollListener implements ValueAnimator.AnimatorUpdateListener {

    public final MapBackgroundView mapBackgroundView;

    public ExpandScrollListener(MapBackgroundView mapBackgroundView) {
        this.mapBackgroundView = mapBackgroundView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        int y = (Integer) animation.getAnimatedValue();
        mapBackgroundView.scrollTo(0, y);
    }
}
