/*
 * Declares one callback per stage of an ad's life, from request through load, show and click to
 * close, each given the presenter entity concerned.
 */
package core.common.ads;

import ad.provider.model.AdPresenterEntity;

/**
 * Global listener of every presenter's ad events (see AdListenerRegistry).
 */
public interface AdListener {

    void onAdRequest(AdPresenterEntity adPresenter);

    void onAdLoadedEvent(AdPresenterEntity adPresenter);

    void onAdLoaded(AdPresenterEntity adPresenter);

    void onAdShown(AdPresenterEntity adPresenter);

    void onAdClicked(AdPresenterEntity adPresenter);

    void onAdClosed(AdPresenterEntity adPresenter);
}
