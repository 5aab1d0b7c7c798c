/*
 * Ad event listener tied to one AdActivity that reacts only to load failures. When an ad fails to
 * load, it asks the activity's adPresenter to close the ad, unless the activity reports that it is
 * finishing. Every other callback does nothing.
 */
package ads.provider;

import app.ads.presenter.callback.AdEventListener;

public class AdCloseListener implements AdEventListener {
    public final AdActivity activity;

    public AdCloseListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(String adType) {

    }

    @Override
    public void onAdFailedToLoad() {
        if (activity.isFinishing())
            return;

        activity.adPresenter.closeAd(activity);
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }
}
