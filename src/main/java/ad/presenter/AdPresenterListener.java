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

    default void onLoaded() {
        onAdLoaded();
    }

    default void onFailed(String errorMsg) {
        onAdFailedToLoad(errorMsg);
    }

    default void onLoadFailed() {
        onAdRejected();
    }

    default void onAdFailed() {
        onAdRejected();
    }

    default void onImpression() {
        onAdImpression();
    }

    default void onClicked() {
        onAdClicked();
    }

    default void onClosed() {
        onAdClosed();
    }

    default void onShown() {
        onAdShown();
    }

}
