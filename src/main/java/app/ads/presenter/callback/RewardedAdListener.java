/*
 * Adds onRewarded to the ad events; RewardedAdPresenter calls it when its provider reports a
 * reward.
 */
package app.ads.presenter.callback;

public interface RewardedAdListener extends AdEventListener {

    void onRewarded();

}
