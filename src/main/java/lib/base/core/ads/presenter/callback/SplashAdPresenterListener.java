/*
 * Leaves close, impression and shown as no-ops, so a splash listener must supply onAdCountdownOver
 * and may ignore those three events.
 */
package lib.base.core.ads.presenter.callback;

import app.ads.presenter.callback.AdEventListener;

/**
 * Listener of a splash presenter: the ad events, plus the end of the splash ad's countdown.
 */
public abstract class SplashAdPresenterListener implements AdEventListener {

    public abstract void onAdCountdownOver();

    @Override
    public void onAdClosed() {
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
