/*
 * Builds an ad presenter entity from the presenter string and ad type, asks AdManager for its
 * enabled providers, and wraps them in a presenter that renders into the layout's container.
 * Subclasses change the kind of ad only by overriding the three hooks, so onCreate stays shared.
 * The listener shows the ad once it loads and closes the screen on failure or close, and onDestroy
 * releases the presenter.
 */
package lib.common.app.ads;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import ad.presenter.AdType;
import ad.presenter.BaseAdPresenter;
import ad.presenter.FeedsAdPresenter;
import ad.provider.model.AdPresenterEntity;
import ads.provider.AdManager;
import app.ads.presenter.callback.AdEventListener;
import app.ads.presenter.callback.EmptyAdListener;
import lib.common.core.Logger;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ui.activity.BaseActivity;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * Debug screen that loads the feeds test ad into its container and shows it once loaded. It
 * finishes when the presenter is not enabled, the ad fails to load or the ad is closed.
 */
public class FeedsAdActivity extends BaseActivity {
    public static final Logger LOG = Logger.create("FeedsAdActivity");

    public BaseAdPresenter<AdEventListener> adPresenter;

    /**
     * Subclasses override this to pick another test unit; the string is the first argument of the
     * presenter entity.
     */
    public String getAdPresenterStr() {
        return "F_TEST";
    }

    public AdType getAdType() {
        return AdType.Feeds;
    }

    public BaseAdPresenter<AdEventListener> createPresenter(AdPresenterEntity entity, AdProvider[] adProviders,
                                                            ViewGroup adContainer) {
        FeedsAdPresenter presenter = new FeedsAdPresenter(getApplicationContext(), entity, adProviders);
        presenter.feedsContainer = adContainer;
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds_ad);

        AdPresenterEntity entity = new AdPresenterEntity(getAdPresenterStr(), getAdType());
        AdProvider[] adProviders = AdManager.getInstance().createEnabledProviders(this, entity);
        // A null array means the unit is not enabled. The activity finishes and returns before any
        // presenter is made, leaving adPresenter null.
        if (adProviders == null) {
            logAndToast(entity.adUnitId + " is not enabled.");
            finish();
            return;
        }

        // The hooks are called here, so a subclass's presenter type and container field take
        // effect without touching onCreate.
        adPresenter = createPresenter(entity, adProviders, findViewById(R.id.fl_ad_container));
        adPresenter.listener = new EmptyAdListener() {
            @Override
            public void onAdLoaded(String adType) {
                // A load can complete after the user has left, so showing on a finishing activity
                // is skipped.
                if (!isFinishing()) {
                    adPresenter.showAd(FeedsAdActivity.this);
                }
            }

            @Override
            public void onAdFailedToLoad() {
                logAndToast("Failed to load " + entity.adUnitId);
                finish();
            }

            @Override
            public void onAdClicked() {
                LOG.i("onAdClicked");
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        };
        // The listener is set before loading starts, so no load event can arrive without it.
        adPresenter.loadAd(this);
    }

    @Override
    public void onDestroy() {
        // Null when onCreate ended early because no provider was enabled.
        if (adPresenter != null) {
            adPresenter.destroy(this);
        }
        super.onDestroy();
    }

    public final void logAndToast(String log) {
        LOG.i(log);
        Toast.makeText(this, log, Toast.LENGTH_SHORT).show();
    }
}
