/*
 * Ad listener that only writes a debug line through the AdsInitializer logger for each ad event.
 * Most lines are tagged with the presenter's displayId.
 */
package app.main.startup.modules;

import core.common.ads.AdListener;
import ad.provider.model.AdPresenterEntity;

public class GlobalAdListener implements AdListener {

    /**
     * The AdsInitializer argument is not kept.
     */
    public GlobalAdListener(AdsInitializer impl) {
    }

    @Override
    public void onAdRequest(AdPresenterEntity adPresenter) {
        // Reading displayId throws NullPointerException if adPresenter is null.
        AdsInitializer.LOG.debug("GlobalAdListener, onAdRequest, adPresenterStr: " + adPresenter.displayId);
    }

    @Override
    public void onAdLoadedEvent(AdPresenterEntity adPresenter) {
        AdsInitializer.LOG.debug("GlobalAdListener, onAdLoaded, adPresenterStr: " + adPresenter.displayId);
    }

    @Override
    public void onAdShown(AdPresenterEntity adPresenter) {
        // Unlike the other handlers, this one logs the whole presenter through its toString, not
        // displayId.
        AdsInitializer.LOG.debug("GlobalAdListener, onAdShown, adPresenterStr: " + adPresenter);

    }

    @Override
    public void onAdClicked(AdPresenterEntity adPresenter) {
        AdsInitializer.LOG.debug("GlobalAdListener, onAdClicked, adPresenterStr: " + adPresenter.displayId);
    }

    @Override
    public void onAdClosed(AdPresenterEntity adPresenter) {
        AdsInitializer.LOG.debug("GlobalAdListener, onAdClosed, adPresenterStr: " + adPresenter.displayId);
    }

    /**
     * Writes the same text as onAdLoadedEvent, so the two callbacks look alike in the log.
     */
    @Override
    public void onAdLoaded(AdPresenterEntity adPresenter) {
        AdsInitializer.LOG.debug("GlobalAdListener, onAdLoaded, adPresenterStr: " + adPresenter.displayId);
    }
}
