/*
 * Lists six ad lifecycle events; only onAdLoaded passes data, an ad type string.
 */
package app.ads.presenter.callback;

public interface AdEventListener {

    void onAdClosed();

    void onAdFailedToLoad();

    void onAdLoaded(String adType);

    void onAdClicked();

    void onAdImpression();

    void onAdShown();
}
