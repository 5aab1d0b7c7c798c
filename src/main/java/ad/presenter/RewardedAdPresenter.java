/*
 * Presents rewarded video ads. Of the providers passed to the base presenter, it accepts only
 * RewardedVideoAdProvider instances, attaches an AdFullscreenListener to each, and shows them on
 * request. The listener relays provider events to the inherited callback, except the reward event,
 * which goes to the inherited RewardedAdListener listener. Showing first consults AdShowPolicy
 * with presenterInfo and then checks the provider type. The listener object is kept in
 * providerCallback, replaced on each setProviderCallback call, and cleared on destroy before the
 * base cleanup runs.
 */
package ad.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.common.core.Logger;
import ads.provider.AdShowPolicy;
import ad.provider.model.AdPresenterEntity;
import app.ads.presenter.callback.RewardedAdListener;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.RewardedVideoAdProvider;
import app.ad.listener.AdFullscreenListener;

public class RewardedAdPresenter extends BaseAdPresenter<RewardedAdListener> {
    public static final Logger LOG = Logger.create(Logger.buildTag(""));

    /**
     * Holds the listener built by the latest accepted setProviderCallback call, so with several
     * providers only the last one is held here. It is null before any rewarded provider is
     * accepted and after destroy.
     */
    @Nullable
    public AdFullscreenListener providerCallback;

    public RewardedAdPresenter(@NonNull Context context, @NonNull AdPresenterEntity adPresenterEntity,
                               @NonNull AdProvider[] adProviders) {
        super(context, adPresenterEntity, adProviders);
    }

    @Override
    public void destroy(Context context) {
        // Drops the presenter's own reference before the base class tears down; nothing here
        // detaches the listener from the provider.
        providerCallback = null;
        super.destroy(context);
    }

    @Override
    public boolean setProviderCallback(@NonNull AdProvider adProvider) {
        // Returns false before building a listener, so a non-rewarded provider leaves
        // providerCallback unchanged.
        if (!(adProvider instanceof RewardedVideoAdProvider)) {
            LOG.debug("Unrecognized adProvider, cancel setAdProviderCallback. AdProvider: " + adProvider);
            return false;
        }

        providerCallback = new AdFullscreenListener() {
            @Override
            public void onAdLoaded() {
                LOG.debug(presenterInfo + " onAdLoaded");
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdError(String error) {
                LOG.debug(presenterInfo + " onAdFailedToLoad");
                if (callback != null) {
                    // Provider errors arrive as onAdError and are forwarded as a load failure that
                    // carries the provider's error text.
                    callback.onAdFailedToLoad(error);
                }
            }

            @Override
            public void onAdClicked() {
                LOG.debug(presenterInfo + " onAdClicked");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdImpression() {
                LOG.info("onAdImpression, presenter" + presenterInfo);
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onRewarded() {
                LOG.debug(presenterInfo + " onRewarded");
                // The reward goes to the RewardedAdListener field, not to callback. It is read
                // once into a local, so the null check and the call use the same reference.
                RewardedAdListener listener = RewardedAdPresenter.this.listener;
                if (listener != null) {
                    listener.onRewarded();
                }
            }

            @Override
            public void onAdClosed() {
                LOG.debug(presenterInfo + " onAdClosed");
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
        };

        ((RewardedVideoAdProvider)adProvider).setRewardedVideoAdCallback(providerCallback);
        // true tells the caller that this provider now has the listener.
        return true;
    }

    @Override
    public boolean isSupportedProvider(@NonNull AdProvider adProvider) {
        // Uses the same type test as setProviderCallback and showAdProvider.
        return adProvider instanceof RewardedVideoAdProvider;
    }

    @Override
    public void showAdProvider(@NonNull Context context, @NonNull AdProvider adProvider) {
        // The policy gate runs before the type check, so a refused show returns silently without
        // logging.
        if (!AdShowPolicy.shouldShowAd(presenterInfo)) {
            return;
        }

        if (!(adProvider instanceof RewardedVideoAdProvider)) {
            LOG.debug("Unrecognized adProvider, cancel showAd. AdProvider: " + adProvider);
            return;
        }

        ((RewardedVideoAdProvider) adProvider).showAd(context);
    }

}
