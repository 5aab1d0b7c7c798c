/*
 * Loads and holds a single Publisher banner view for one provider entry. loadAd tears down any
 * previous view and creates a new one for the stored unit id. It can replace the size with an
 * adaptive one computed from the inherited width and the screen height. It then attaches a
 * listener that forwards SDK events to the inherited banner handle and issues the request. release
 * destroys the view and marks the provider destroyed, after which loadAd does nothing.
 */
package ads.admob.provider;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;

import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AbstractBannerProvider;
import lib.common.core.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.internal.ads.bm2;
import com.google.android.gms.internal.ads.i_2;
import com.google.android.gms.internal.ads.jk2;

public class AdmobBannerAdProvider extends AbstractBannerProvider {
    public static final Logger logger = Logger.getLogger("AdmobBannerAdProvider");
    public PublisherAdView adView;
    /**
     * Starts as the factory-supplied size. loadAd overwrites it when adaptive width applies, and
     * later loads keep that replaced value.
     */
    public AdSize adSize;
    public String adUnitId;
    public AdListener adListener;

    public AdmobBannerAdProvider(Context context, ProviderInfo adProviderEntity, String adUnitId, AdSize adSize) {
        super(context, adProviderEntity);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    @Override
    public void loadAd(Context context) {
        // Once release has set destroyed, loads are refused, so a released provider does not
        // recreate a view.
        if (destroyed) {
            logger.debug("Provider is destroyed, loadAd:" + providerInfo);
            return;
        }
        // A view from an earlier load is detached and its remote manager destroyed before a new
        // view replaces it. Errors during this teardown are only logged, so the new load still
        // goes ahead.
        if (null != adView) {
            adView.setAdListener(null);
            try {
                bm2 adViewDelegate = adView.a;
                try {
                    jk2 remoteAdManager = adViewDelegate.h;
                    if (remoteAdManager != null) {
                        remoteAdManager.destroy();
                    }
                } catch (RemoteException e) {
                    i_2.L2("#007 Could not call remote method.", e);
                }
            } catch (Exception e) {
                logger.error("destroy AdView throw exception", e);
            }
        }
        adView = new PublisherAdView(context);
        adView.setAdUnitId(adUnitId);
        // Adaptive sizing needs a positive inherited width and the use_adaptive_width flag in the
        // entry's adInfo; otherwise the stored size is used unchanged.
        if (width > 0) {
            if (providerInfo.adInfo.getBoolean("use_adaptive_width", false)) {
                // Screen height in dp, or -1 when it can't be read
                int screenHeightDp;
                // Resources are taken from the application context when there is one, falling back
                // to the given context.
                if (context != null) {
                    Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                            : context).getResources();
                    if (resources != null) {
                        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                        if (displayMetrics != null) {
                            Configuration configuration = resources.getConfiguration();
                            if (configuration != null) {
                                int orientation = configuration.orientation;
                                if (orientation == orientation) {
                                    screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                                } else {
                                    screenHeightDp = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                                }
                            } else {
                                screenHeightDp = -1;
                            }
                        } else {
                            screenHeightDp = -1;
                        }
                    } else {
                        screenHeightDp = -1;
                    }
                } else {
                    screenHeightDp = -1;
                }
                AdSize inline;
                // An unreadable screen height gives AdSize.INVALID rather than a guessed size.
                if (screenHeightDp == -1) {
                    inline = AdSize.INVALID;
                } else {
                    // Height is capped at 90 and at 15% of the screen height in dp. An 800dp
                    // screen gives min(90, 120) = 90; a 300dp screen gives 45.
                    int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
                    // The width picks a banner shape, the result is clamped to maxHeight, and then
                    // it is raised to at least 50. For width 400: round(400 / 320 * 50) = 63,
                    // min(63, 90) = 63, max(63, 50) = 63, giving 400x63. For width 700: round(700
                    // / 728 * 90) = 87. With a 45 cap, the floor of 50 wins over the cap.
                    int height = Math.max(Math.min(width > 655 ? Math.round(width / 728.0F * 90.0F)
                            : width > 632 ? 81
                            : width > 526 ? Math.round(width / 468.0F * 60.0F)
                            : width > 432 ? 68 : Math.round(width / 320.0F * 50.0F), maxHeight), 50);
                    inline = new AdSize(width, height);
                }
                inline.d = true;
                adSize = inline;
            }
        }
        adView.setAdSizes(adSize);
        // Each SDK callback is forwarded to the inherited handle cast to BannerHandle. A load
        // failure passes the error message, or the string "null" when no error object arrives.
        adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                logger.info("==> onAdFailedToLoad " + providerInfo + ", Message"
                        + (null == loadAdError ? "null" : loadAdError.getMessage()));
                ((AbstractBannerProvider.BannerHandle) handle).onError((null != loadAdError ? loadAdError.getMessage() : "null"));

            }

            @Override
            public void onAdImpression() {
                logger.info("onAdImpression");
                ((AbstractBannerProvider.BannerHandle) handle).onImpression();
            }

            @Override
            public void onAdOpened() {
                logger.info("onAdOpened");
                ((AbstractBannerProvider.BannerHandle) handle).onOpened();
            }

            @Override
            public void onAdLoaded() {
                logger.info("onAdLoaded");

                ((AbstractBannerProvider.BannerHandle) handle).onLoaded();
            }
        };
        adView.setAdListener(adListener);
        // onLoadStart is reported before the request is sent. Any exception while building or
        // sending the request becomes onError on the same handle.
        try {
            ((AbstractBannerProvider.BannerHandle) handle).onLoadStart();
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            adView.a.j(adRequest.a);
        } catch (Exception e) {
            logger.error(e);
            ((AbstractBannerProvider.BannerHandle) handle).onError("Exception throws when loadAd. Msg: " + e.getMessage());
        }
    }

    @Override
    public void release(Context context) {
        // Teardown mirrors the start of loadAd. Afterwards getView returns null and the destroyed
        // flag blocks further loads.
        if (adView != null) {
            adView.setAdListener(null);
            try {
                bm2 adViewDelegate = adView.a;
                try {
                    jk2 remoteAdManager = adViewDelegate.h;
                    if (remoteAdManager != null) {
                        remoteAdManager.destroy();
                    }
                } catch (RemoteException e) {
                    i_2.L2("#007 Could not call remote method.", e);
                }
            } catch (Exception e) {
                logger.error("destroy AdView throw exception", e);
            }
            adView = null;
        }
        adListener = null;
        destroyed = true;
        // Also clears the inherited listener and timeout state.
        listener = null;
        timedOut = false;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public View getView(Context context) {
        return adView;
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }
}
