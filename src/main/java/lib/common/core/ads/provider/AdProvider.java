/*
 * Holds the shared state of one ad request and funnels every vendor event through a single
 * ProviderCallback sink. The constructor builds the sink through the overridable createCallback
 * and points all eight alias fields at it. Vendor code may call any alias method on the sink,
 * which updates the loading and loaded flags and then forwards to adCallback according to the
 * listener interfaces that object implements. Callers use load, then isAdReady, and destroy when
 * done; after destroy, any further load fails at once with an error event. Paired flags such as
 * loaded and isLoaded are always written together.
 */
package lib.common.core.ads.provider;

import android.content.Context;
import android.os.SystemClock;

import ad.provider.model.ProviderInfo;
import app.ad.api.AdReadyListener;
import app.ad.listener.AdEventListener;
import app.ad.listener.AdFullListener;
import app.ad.listener.AdFullscreenListener;
import app.ad.listener.AdLoadListener;
import app.ad.listener.AdRewardListener;
import app.ad.listener.AdStateListener;
import app.ad.listener.AdVideoListener;
import lib.common.core.Logger;

/**
 * Base of every ad provider. A vendor reports its events to the sink {@link ProviderCallback}
 * (reachable under the field names the vendors use); the sink keeps the state and forwards each
 * event to the listener the presenter set ({@link #adCallback}).
 */
public abstract class AdProvider {

    public static final Logger LOG = Logger.create("AdProvider");

    /**
     * The constructor sets all three to the application context.
     */
    public Context context;
    public Context appContext;
    public Context hostContext;

    /**
     * Five names for the same ProviderInfo, all set from the constructor argument.
     */
    public ProviderInfo providerInfo;
    public ProviderInfo adProviderEntity;
    public ProviderInfo info;
    public ProviderInfo adConfig;
    public ProviderInfo providerEntity;

    /**
     * Each pair is written together by the sink and by destroy, so readers may check either name.
     */
    public volatile boolean destroyed;
    public volatile boolean isDestroyed;
    public volatile boolean loaded;
    public volatile boolean isLoaded;
    public volatile boolean fetched;
    public volatile boolean isFetched;
    public volatile boolean loading;
    /**
     * Taken from SystemClock.elapsedRealtime when a load succeeds, so expiry is unaffected by
     * wall-clock changes.
     */
    public long loadedTime;

    public Object cachedAdData;
    public Object loadedData;

    /** Listener set by the presenter. */
    public AdEventListener adCallback;
    /** The presenter's listener of a rewarded provider. */
    public AdFullscreenListener fullscreenListener;

    /** The event sink, under every name the vendor providers use. */
    public ProviderCallback callback;
    public ProviderCallback listener;
    public ProviderCallback listenerHolder;
    public ProviderCallback providerCallback;
    public ProviderCallback handle;
    public ProviderCallback readyListener;
    public ProviderCallback notifier;
    public ProviderCallback requestMarker;

    public AdProvider(Context context, ProviderInfo providerInfo) {
        // Only the application context is kept, so holding a provider does not keep an activity
        // alive; a null context throws here.
        this.context = this.appContext = this.hostContext = context.getApplicationContext();
        this.providerInfo = this.adProviderEntity = this.info = this.adConfig = this.providerEntity = providerInfo;
        // createCallback is called from this constructor, so a subclass override runs before that
        // subclass's own field initializers and must not read them.
        ProviderCallback sink = createCallback();
        callback = listener = listenerHolder = providerCallback = handle = readyListener = notifier = requestMarker = sink;
    }

    public ProviderCallback createCallback() {
        return new ProviderCallback();
    }

    public ProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public ProviderInfo getAdProviderEntity() {
        return providerInfo;
    }

    public void load(Context context) {
        // A destroyed provider reports the error through the sink, which clears the flags and
        // tells adCallback, instead of returning silently.
        if (destroyed || isDestroyed) {
            LOG.warn("Provider is destroyed, cancel load: " + providerInfo);
            callback.onAdError("LoadAdAfterDestroy");
            return;
        }
        loadAd(context);
    }

    public abstract void loadAd(Context context);

    public void destroy(Context context) {
        // release runs before the flags change, so a subclass release still sees the loaded state.
        release(context);
        destroyed = isDestroyed = true;
        loaded = isLoaded = fetched = isFetched = loading = false;
    }

    public void release(Context context) {
    }

    public String getAdUnitId() {
        return getCodeId();
    }

    public String getCodeId() {
        return null;
    }

    /** Label of the ad type, handed to the presenter's listener on load. */
    public String getAdInfo() {
        return getType();
    }

    public String getType() {
        return getProviderType();
    }

    public String getProviderType() {
        return providerInfo == null ? null : providerInfo.adTypeName;
    }

    /** How long a loaded ad stays usable, in ms; 0 = no limit. */
    public long getExpiration() {
        // These getters call down to getTimeout, which returns 0, so by default a loaded ad never
        // expires; overriding any link changes the result for the outer ones.
        return getExpirationMillis();
    }

    public long getExpirationMillis() {
        return getCacheTime();
    }

    public long getCacheTime() {
        return getCacheDuration();
    }

    public long getCacheDuration() {
        return getExpiryMillis();
    }

    public long getExpiryMillis() {
        return getAdExpireDuration();
    }

    public long getAdExpireDuration() {
        return getTimeout();
    }

    public long getTimeout() {
        return 0;
    }

    /** Whether a loaded ad can be shown now. */
    public boolean isAdReady() {
        return isReady();
    }

    public boolean isReady() {
        return isAdLoaded();
    }

    public boolean isAdLoaded() {
        // Ready means a successful load that has not expired; a load error, a new load or destroy
        // clears loaded.
        return loaded && !isExpired();
    }

    public void pause(Context context) {
        onPause(context);
    }

    public void resume(Context context) {
        onResume(context);
    }

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onStop(Context context) {
    }

    public boolean isExpired() {
        long expiration = getExpiration();
        // Example: with an expiration of 30000 ms and a load at elapsed time 100000, a check at
        // 131000 gives 31000 > 30000, so the ad counts as expired; at 130000 it does not, since
        // the test is strictly greater.
        return expiration > 0 && SystemClock.elapsedRealtime() - loadedTime > expiration;
    }

    public void markShown() {
        // Goes through the sink, so the presenter hears of it only if adCallback is an
        // AdVideoListener.
        callback.onAdShown();
    }

    public void onAdDisplayed() {
        markShown();
    }

    public void notifyShown() {
        markShown();
    }

    public void notifyAdShown() {
        markShown();
    }

    public void notifyListeners() {
        markShown();
    }

    /** Forwards a load to the presenter's listener; native providers hand on their ad data. */
    public void dispatchLoaded() {
        // AdLoadListener is checked before AdFullListener, so an object implementing both gets
        // onAdLoaded once; any other listener type, or null, gets no load event.
        if (adCallback instanceof AdLoadListener) {
            ((AdLoadListener) adCallback).onAdLoaded();
        } else if (adCallback instanceof AdFullListener) {
            ((AdFullListener) adCallback).onAdLoaded();
        }
    }

    @Override
    public String toString() {
        return String.valueOf(providerInfo);
    }

    /** The event sink of a provider. */
    public class ProviderCallback implements AdFullscreenListener, AdVideoListener, AdFullListener,
            AdRewardListener, AdReadyListener {

        public final AdProvider owner = AdProvider.this;

        public void onAdLoading() {
            // Starting a load clears both loaded pairs, so isAdReady is false while a new ad is in
            // flight.
            loading = true;
            loaded = isLoaded = fetched = isFetched = false;
        }

        public void onLoadStarted() {
            onAdLoading();
        }

        public void onAdLoadStarted() {
            onAdLoading();
        }

        public void onLoadStart() {
            onAdLoading();
        }

        public void notifyLoading() {
            onAdLoading();
        }

        @Override
        public void onAdLoaded() {
            loading = false;
            loaded = isLoaded = fetched = isFetched = true;
            // The timestamp is set before dispatch, so a listener that calls isAdReady inside
            // onAdLoaded sees a fresh, unexpired ad.
            loadedTime = SystemClock.elapsedRealtime();
            dispatchLoaded();
        }

        public void onLoaded() {
            onAdLoaded();
        }

        public void notifyLoaded() {
            onAdLoaded();
        }

        @Override
        public void onAdError(String errorMsg) {
            loading = false;
            // The flags are cleared even when adCallback is null, so a later isAdReady reports
            // false.
            loaded = isLoaded = fetched = isFetched = false;
            if (adCallback != null) {
                adCallback.onAdError(errorMsg);
            }
        }

        public void onAdFailedToLoad(String errorMsg) {
            onAdError(errorMsg);
        }

        public void onAdLoadFailed(String errorMsg) {
            onAdError(errorMsg);
        }

        public void onError(String errorMsg) {
            onAdError(errorMsg);
        }

        @Override
        public void onAdClicked() {
            // The first matching interface wins, in the order AdLoadListener, AdFullListener,
            // AdStateListener; a listener implementing none of them is not told.
            if (adCallback instanceof AdLoadListener) {
                ((AdLoadListener) adCallback).onAdClicked();
            } else if (adCallback instanceof AdFullListener) {
                ((AdFullListener) adCallback).onAdClicked();
            } else if (adCallback instanceof AdStateListener) {
                ((AdStateListener) adCallback).onAdClicked();
            }
        }

        public void onClicked() {
            onAdClicked();
        }

        public void notifyClicked() {
            onAdClicked();
        }

        public void onAdOpened() {
            // An opened ad is reported to the presenter as a click.
            onAdClicked();
        }

        public void onOpened() {
            onAdOpened();
        }

        @Override
        public void onAdImpression() {
            // Every AdEventListener receives impressions, so only a null listener is skipped.
            if (adCallback != null) {
                adCallback.onAdImpression();
            }
        }

        public void onImpression() {
            onAdImpression();
        }

        @Override
        public void onAdShown() {
            if (adCallback instanceof AdVideoListener) {
                ((AdVideoListener) adCallback).onAdShown();
            }
        }

        public void showed() {
            onAdShown();
        }

        public void notifyShown() {
            onAdShown();
        }

        @Override
        public void onAdClosed() {
            // The first match wins, in the order AdFullListener, AdVideoListener, AdStateListener,
            // AdFullscreenListener, so a close reaches the listener at most once.
            if (adCallback instanceof AdFullListener) {
                ((AdFullListener) adCallback).onAdClosed();
            } else if (adCallback instanceof AdVideoListener) {
                ((AdVideoListener) adCallback).onAdClosed();
            } else if (adCallback instanceof AdStateListener) {
                ((AdStateListener) adCallback).onAdClosed();
            } else if (adCallback instanceof AdFullscreenListener) {
                ((AdFullscreenListener) adCallback).onAdClosed();
            }
        }

        @Override
        public void onReady() {
            onAdClosed();
        }

        @Override
        public void onRewarded() {
            // A fullscreen listener is told onRewarded; otherwise a reward listener hears
            // onAdCompleted, so the vendor's reward and completion events end at the same listener
            // method.
            if (adCallback instanceof AdFullscreenListener) {
                ((AdFullscreenListener) adCallback).onRewarded();
            } else if (adCallback instanceof AdRewardListener) {
                ((AdRewardListener) adCallback).onAdCompleted();
            }
        }

        public void onUserRewarded() {
            onRewarded();
        }

        @Override
        public void onAdCompleted() {
            // Treated as a reward, so both event names take the same route.
            onRewarded();
        }
    }
}
