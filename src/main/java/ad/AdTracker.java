/*
 * Fans presenter ad events out to every listener held by AdListenerRegistry. The listener list is
 * read from the registry on each call, so listeners added later get later events. Each event walks
 * the listeners in the registry's order, and a listener that throws stops the rest for that event.
 */
package ad;

import ad.provider.model.AdPresenterEntity;
import core.common.ads.AdListener;
import core.common.ads.AdListenerRegistry;

/**
 * Hands the presenters' ad events to every listener in {@link AdListenerRegistry}.
 */
public class AdTracker {

    /**
     * Created lazily by getInstance with double-checked locking; volatile so another thread never
     * reads a half-built tracker.
     */
    public static volatile AdTracker instance;

    public static AdTracker getInstance() {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker();
                }
            }
        }
        return instance;
    }

    public void onAdLoading(AdPresenterEntity presenter) {
        // The start of a load reaches listeners as onAdRequest.
        for (AdListener listener : AdListenerRegistry.getInstance().listeners) {
            listener.onAdRequest(presenter);
        }
    }

    public void onAdLoaded(AdPresenterEntity presenter) {
        for (AdListener listener : AdListenerRegistry.getInstance().listeners) {
            // Each listener gets onAdLoadedEvent before onAdLoaded for the same presenter.
            listener.onAdLoadedEvent(presenter);
            listener.onAdLoaded(presenter);
        }
    }

    public void onAdLoadFailed(AdPresenterEntity presenter) {
    }

    public void onAdShown(AdPresenterEntity presenter) {
        for (AdListener listener : AdListenerRegistry.getInstance().listeners) {
            listener.onAdShown(presenter);
        }
    }

    public void onAdClicked(AdPresenterEntity presenter) {
        for (AdListener listener : AdListenerRegistry.getInstance().listeners) {
            listener.onAdClicked(presenter);
        }
    }

    public void onAdClosed(AdPresenterEntity presenter) {
        for (AdListener listener : AdListenerRegistry.getInstance().listeners) {
            listener.onAdClosed(presenter);
        }
    }
}
