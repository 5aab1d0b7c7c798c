/*
 * Loads splash ads into a container supplied by the host. Only SplashAdProvider instances are
 * accepted, and each one is given adContainer before loadAd is called, so the container must be
 * assigned before loading starts. setProviderCallback attaches an AdErrorListener that forwards
 * load errors and impressions to the inherited callback. An unsuitable provider at load time is
 * reported through onAdRejected, while at callback setup it only returns false. destroy clears the
 * listener and container references before the base cleanup.
 */
package ad.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import lib.common.core.Logger;
import ad.provider.model.AdPresenterEntity;
import lib.base.core.ads.presenter.callback.SplashAdPresenterListener;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.SplashAdProvider;
import app.ad.listener.AdErrorListener;

public class SplashAdPresenter extends AdPresenter<SplashAdPresenterListener> {

    public static final Logger LOG = Logger.create("SplashAdPresenter");
    /**
     * Set by setProviderCallback, replaced on each call, and cleared by destroy.
     */
    public AdErrorListener splashCallback;
    /**
     * Passed as it stands, null included, to each SplashAdProvider in loadProvider.
     */
    public ViewGroup adContainer;
    public long timeoutMillis = 2000L;

    public SplashAdPresenter(@NonNull Context context, @NonNull AdPresenterEntity adPresenterEntity,
                             @NonNull AdProvider[] adProviders) {
        super(context, adPresenterEntity, adProviders);
    }

    @Override
    public void destroy(Context context) {
        LOG.info("destroy");
        splashCallback = null;
        adContainer = null;
        super.destroy(context);
    }

    @Override
    public final void loadProvider(@NonNull Context context, @NonNull AdProvider adProvider) {
        if (!(adProvider instanceof SplashAdProvider)) {
            LOG.debug("adsProvider is not valid: " + adProvider);
            // Unlike setProviderCallback, a wrong provider type here is reported to the callback
            // as a rejection.
            if (callback != null) {
                callback.onAdRejected();
            }
            return;
        }

        ((SplashAdProvider) adProvider).setAdContainer(adContainer);
        // The container is set on the provider before loadAd, so the provider already has it when
        // loading begins.
        adProvider.loadAd(context);
    }

    @Override
    public boolean setProviderCallback(@NonNull AdProvider adProvider) {
        if (!(adProvider instanceof SplashAdProvider)) {
            LOG.debug("Unrecognized ad provider: " + adProvider);
            return false;
        }

        splashCallback = new AdErrorListener() {
            @Override
            public void onAdError(String error) {
                // The anonymous listener captures adProvider, so the log names the provider that
                // failed.
                LOG.debug("onAdFailedToLoad, presenter: " + presenterInfo
                        + ", provider: "
                        + adProvider.getProviderInfo());
                if (callback != null) {
                    callback.onAdFailedToLoad(error);
                }
            }

            @Override
            public void onAdImpression() {
                if (callback != null) {
                    callback.onAdImpression();
                }
            }
        };
        ((SplashAdProvider) adProvider).setSplashAdCallback(splashCallback);
        return true;
    }
}
