/*
 * Loads and shows a rewarded video through the SDK's rewarded instance, driving it by calling the
 * instance's delegate directly. loadAd gets the instance for the given context and installs a
 * listener that maps SDK events to notifier calls and the reward to fullscreenListener. It then
 * sends a request. show, onPause, onResume and destroy each forward to the same delegate. Every
 * delegate call runs while holding the instance's lock object and is skipped when the delegate is
 * null.
 */
package ads.admob.provider;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.cm2;
import com.google.android.gms.internal.ads.dg;
import com.google.android.gms.internal.ads.gm2;
import com.google.android.gms.internal.ads.i_2;
import com.google.android.gms.internal.ads.mg;
import com.google.android.gms.internal.ads.ng;
import com.google.android.gms.internal.ads.yi2;
import com.google.android.gms.internal.ads.zl2;
import com.google.android.gms.internal.ads.zzaue;
import com.google.android.gms.internal.ads.zzvi;

import lib.common.core.Logger;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.RewardedVideoAdProvider;

public class RewardedVideoProvider extends RewardedVideoAdProvider {
    public static final Logger LOG = Logger.getLogger(Logger.makeTag(""));

    public String adUnitId;
    public RewardedVideoAd rewardedVideoAd;

    public RewardedVideoProvider(Context ctx, ProviderInfo providerInfo, String adUnitId) {
        super(ctx, providerInfo);
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Kept in a field; destroy clears both this reference and the one stored in the instance's
     * wrapper.
     */
    public com.google.android.gms.ads.reward.RewardedVideoAdListener rewardedListener;

    @Override
    public boolean isReady() {
        // False before the first loadAd, and otherwise whatever the instance reports about its
        // loaded state.
        return null != rewardedVideoAd && ((ng) rewardedVideoAd).a();
    }

    @Override
    public void loadAd(Context context) {
        // A non-Activity context is only logged as an error; loading continues anyway.
        if (!(context instanceof Activity)) {
            LOG.error(" It's important to use an Activity context instead of an Application context when calling MobileAds.getRewardedVideoAdInstance(). If your ad placement is configured for medation, this context is passed to mediation adapters, and several adapters require an Activity context to load ads.");
        }

        // Fetched again on every loadAd, and a new listener and request follow each time.
        rewardedVideoAd = gm2.g().b(context);

        rewardedListener = new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdFailedToLoad(int errCode) {
                LOG.debug("==> onRewardedVideoAdFailedToLoad. ErrorCode: " + errCode + ", " + info);
                notifier.onAdError("ErrorCode: " + errCode);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // Leaving the app is reported to notifier as a click.
                LOG.debug("==> onRewardedVideoAdLeftApplication. It is when ad clicked., " + info);
                notifier.onAdClicked();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LOG.debug("==> onRewardedVideoAdClosed., " + info);
                notifier.onAdClosed();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                LOG.debug("==> onRewardedVideoAdOpened. , " + info);
            }

            @Override
            public void onRewardedVideoCompleted() {
                LOG.debug("==> onRewardedVideoCompleted, " + info);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                LOG.debug("==> onRewardedVideoAdLoaded, " + info);

                notifier.onAdLoaded();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Type and amount are only logged; the reward reaches the host only when
                // fullscreenListener is set.
                LOG.debug("==> onRewarded. " + info + ", " + "Type: " + rewardItem.getType() + ", amount: " + rewardItem.getAmount());

                if (null != fullscreenListener) {
                    fullscreenListener.onRewarded();
                }
            }

            @Override
            public void onRewardedVideoStarted() {
                LOG.debug("==> onRewardedVideoStarted., " + info);
            }
        };

        // Registers the listener with the remote rewarded video delegate
        ng listenerTarget = (ng) rewardedVideoAd;
        // The listener is stored in the wrapper first and the wrapper is then handed to the
        // delegate. With no delegate, the wrapper still holds the listener and no remote call is
        // made.
        synchronized (listenerTarget.c) {
            mg listenerWrapper = listenerTarget.d;
            listenerWrapper.a = rewardedListener;
            dg delegate = listenerTarget.a;
            if (delegate != null) {
                try {
                    delegate.g0(listenerWrapper);
                } catch (RemoteException e) {
                    i_2.L2("#007 Could not call remote method.", e);
                }
            }
        }

        // Loading is signalled before the request. If the delegate is null, no request is sent and
        // no error is reported.
        notifier.onAdLoading();


        cm2 adRequestBuilder = new cm2();
        adRequestBuilder.d.add("");
        zl2 request = new zl2(adRequestBuilder);
        ng loadTarget = (ng) rewardedVideoAd;
        synchronized (loadTarget.c) {
            dg delegate = loadTarget.a;
            if (delegate != null) {
                try {
                    // The request is combined with the ad unit id, so the unit is chosen here
                    // rather than when the instance is fetched.
                    zzvi requestParcel = yi2.a(loadTarget.b, request);
                    delegate.u2(new zzaue(requestParcel, adUnitId));
                } catch (RemoteException e) {
                    i_2.L2("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @Override
    public void show(Context context) {
        if (null == rewardedVideoAd) {
            LOG.error("mRewardedVideoAd is null");
            return;
        }
        // Shows only when the instance reports a loaded ad. notifyShown still runs after the
        // attempt if the delegate is null or the remote call fails.
        if (((ng) rewardedVideoAd).a()) {
            ng ad = (ng) rewardedVideoAd;
            synchronized (ad.c) {
                dg delegate = ad.a;
                if (delegate != null) {
                    try {
                        delegate.show();
                    } catch (RemoteException e) {
                        i_2.L2("#007 Could not call remote method.", e);
                    }
                }
            }
            notifyShown();
        } else {
            LOG.error("RewardedVideoAd not loaded. Failed to show.");
        }
    }

    @Override
    public void destroy(Context context) {
        if (null != rewardedVideoAd) {
            ng ad = (ng) rewardedVideoAd;
            synchronized (ad.c) {
                // The wrapper's listener reference is cleared before the delegate is destroyed, so
                // the wrapper no longer refers to rewardedListener.
                ad.d.a = null;
                dg delegate = ad.a;
                if (delegate != null) {
                    try {
                        delegate.P5(ObjectWrapper.wrap(context));
                    } catch (RemoteException e) {
                        i_2.L2("#007 Could not call remote method.", e);
                    }
                }
            }
        }
        rewardedListener = null;
        // destroyed and loaded are reset even when no instance was ever fetched.
        destroyed = true;
        fullscreenListener = null;
        loaded = false;
    }

    @Override
    public void onPause(Context context) {
        if (null != rewardedVideoAd) {
            ng ad = (ng) rewardedVideoAd;
            synchronized (ad.c) {
                dg delegate = ad.a;
                if (delegate != null) {
                    try {
                        // Pause and resume are forwarded with the given context wrapped; both do
                        // nothing before the first loadAd.
                        delegate.w4(ObjectWrapper.wrap(context));
                    } catch (RemoteException e) {
                        i_2.L2("#007 Could not call remote method.", e);
                    }
                }
            }
        }
    }

    @Override
    public void onResume(Context context) {
        if (null != rewardedVideoAd) {
            ng ad = (ng) rewardedVideoAd;
            synchronized (ad.c) {
                dg delegate = ad.a;
                if (delegate != null) {
                    try {
                        delegate.M3(ObjectWrapper.wrap(context));
                    } catch (RemoteException e) {
                        i_2.L2("#007 Could not call remote method.", e);
                    }
                }
            }
        }
    }

    @Override
    public long getAdExpireDuration() {
        // 1,800,000 ms is 30 minutes.
        return 1800000L;
    }
}
