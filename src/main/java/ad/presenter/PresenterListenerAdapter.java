/*
 * Relays an AdVideoListener's events to a NativeBannerAdPresenter's callback, reading the callback
 * from the presenter at each event so a callback replaced by a new load, or cleared by destroy, is
 * respected. Loaded, error, click, impression and close events are forwarded; an error becomes
 * onAdFailedToLoad, which moves to the next provider or resets.
 */
package ad.presenter;

import app.ad.listener.AdVideoListener;

public class PresenterListenerAdapter implements AdVideoListener {

    public final NativeBannerAdPresenter presenter;

    public PresenterListenerAdapter(NativeBannerAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdClosed() {
        NativeBannerAdPresenter.LOG.debug(presenter.presenterInfo + " closed");

        // Copied into a local so the null check and the call use the same value even if destroy
        // clears the field between them.
        AdPresenterListener callback = presenter.callback;
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onAdError(String errorMsg) {
        NativeBannerAdPresenter.LOG.debug(presenter.presenterInfo + " failed to load");

        AdPresenterListener callback = presenter.callback;
        if (callback != null) {
            callback.onAdFailedToLoad(errorMsg);
        }
    }

    @Override
    public void onAdClicked() {
        NativeBannerAdPresenter.LOG.debug(presenter.presenterInfo + " clicked");

        AdPresenterListener callback = presenter.callback;
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onAdImpression() {
        NativeBannerAdPresenter.LOG.debug("onAdImpression, presenter" + presenter.presenterInfo);
        AdPresenterListener callback = presenter.callback;
        if (callback != null) {
            callback.onAdImpression();
        }
    }

    @Override
    public void onAdShown() {
        // BaseAdPresenter.showAd reports shown once itself
    }

    @Override
    public void onAdLoaded() {
        NativeBannerAdPresenter.LOG.debug(presenter.presenterInfo + " loaded");

        AdPresenterListener callback = presenter.callback;
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

}
