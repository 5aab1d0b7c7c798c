package app.ads.presenter.callback;

public interface AdEventListener {

    void onAdClosed();

    void onAdFailedToLoad(String error);

    void onAdLoaded();

    void onAdClicked();

    void onAdImpression();

    void onAdShown();
}
