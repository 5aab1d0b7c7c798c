/*
 * Task card click listener that forwards the card's int argument to the trial-time fragment's
 * showRewardedAd; the card itself is ignored.
 */
package app.trial.ui.page;

import vpn.xnetwork.main.ui.view.TrialTimeTaskCard;

public final class TrialCardSwitchA implements TrialTimeTaskCard.OnCardClickListener {

    public final TrialTimeFragment owner;

    public TrialCardSwitchA(TrialTimeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCardClick(TrialTimeTaskCard card, int adId) {
        this.owner.showRewardedAd(adId);
    }

}
