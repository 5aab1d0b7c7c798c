/*
 * Reuses the feeds test screen unchanged and swaps only the three hooks: the FV_TEST presenter
 * string, the FeedsVideo ad type, and a FeedsVideoAdPresenter that renders into the same container
 * through its feedsVideoContainer field. The parent's onCreate calls these hooks, so loading,
 * showing and finishing behave as in the parent.
 */
package lib.common.app.ads;

import android.view.ViewGroup;

import ad.presenter.AdType;
import ad.presenter.BaseAdPresenter;
import ad.presenter.FeedsVideoAdPresenter;
import ad.provider.model.AdPresenterEntity;
import app.ads.presenter.callback.AdEventListener;
import lib.common.core.ads.provider.AdProvider;

/**
 * Debug screen of the feeds video test ad; works as {@link FeedsAdActivity}.
 */
public class FeedsVideoAdActivity extends FeedsAdActivity {

    @Override
    public String getAdPresenterStr() {
        return "FV_TEST";
    }

    @Override
    public AdType getAdType() {
        return AdType.FeedsVideo;
    }

    @Override
    public BaseAdPresenter<AdEventListener> createPresenter(AdPresenterEntity entity, AdProvider[] adProviders,
                                                            ViewGroup adContainer) {
        FeedsVideoAdPresenter presenter = new FeedsVideoAdPresenter(getApplicationContext(), entity, adProviders);
        presenter.feedsVideoContainer = adContainer;
        return presenter;
    }
}
