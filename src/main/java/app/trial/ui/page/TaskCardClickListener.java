package app.trial.ui.page;

import vpn.xnetwork.main.ui.view.TrialTimeTaskCard;

public final class TaskCardClickListener implements TrialTimeTaskCard.OnCardClickListener {

    public final TrialTimeFragment owner;

    public TaskCardClickListener(TrialTimeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCardClick(TrialTimeTaskCard card, int position) {
        // Shows a rewarded ad for the tapped card; the card itself is unused.
        this.owner.showRewardedAd(position);
    }

}
