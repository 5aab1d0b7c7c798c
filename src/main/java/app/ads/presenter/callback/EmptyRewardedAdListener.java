/*
 * Rewarded listener base with empty bodies for all six AdEventListener events, so a subclass must
 * implement only onRewarded and can override any event it cares about.
 */
package app.ads.presenter.callback;

public abstract class EmptyRewardedAdListener implements RewardedAdListener {

    @Override
    public void onAdClosed() {
        // Ignore.
    }

    @Override
    public void onAdLoaded(String adType) {
        // Ignore.
    }

    @Override
    public void onAdFailedToLoad() {
        // Ignore.
    }

    @Override
    public void onAdClicked() {
        // Ignore.
    }

    @Override
    public void onAdImpression() {
        // Ignore.
    }

    @Override
    public void onAdShown() {
        // Ignore.
    }
}
