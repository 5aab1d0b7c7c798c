/*
 * AdPresenter.loadAd builds one implementation per load; failures and rejections move loading to
 * the next provider.
 */
package ad.presenter;

/**
 * 展示者内部回调, 由广告商回调转发而来
 */
public interface AdPresenterListener {

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(String errorMsg);

    void onAdImpression();

    void onAdLoaded();

    void onAdRejected();

    void onAdShown();

}
