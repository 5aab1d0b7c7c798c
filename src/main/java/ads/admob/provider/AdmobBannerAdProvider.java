package ads.admob.provider;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;

import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AbstractBannerProvider;
import lib.common.core.Logger;
import e.i.b.c.a.c_2;
import e.i.b.c.a.f_2;
import e.i.b.c.a.n;
import e.i.b.c.a.w.d_2;
import e.i.b.c.c.i_2;
import e.i.b.c.f.a.bm2;
import e.i.b.c.f.a.jk2;
import e.i.b.c.f.a.vj;

/**
 * Banner provider that recreates its view on every load. After release it refuses further loads.
 */
public class AdmobBannerAdProvider extends AbstractBannerProvider {
    public static final Logger logger = Logger.getLogger("AdmobBannerAdProvider");
    public d_2 adView;
    public f_2 adSize;
    public String adUnitId;
    public c_2 adListener;

    public AdmobBannerAdProvider(Context context, ProviderInfo adProviderEntity, String adUnitId, f_2 adSize) {
        super(context, adProviderEntity);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    @Override
    public void loadAd(Context context) {
        // Set by release, so a released provider never starts a new request.
        if (destroyed) {
            logger.debug("Provider is destroyed, loadAd:" + providerInfo);
            return;
        }
        // The previous view is detached and destroyed before a new one replaces it. Failures are
        // logged and do not stop the reload.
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
        adView = new d_2(context);
        adView.setAdUnitId(adUnitId);
        // Adaptive sizing applies only with a positive width and "use_adaptive_width" set;
        // otherwise the constructor's size is used.
        if (width > 0) {
            if (providerInfo.adInfo.getBoolean("use_adaptive_width", false)) {
                f_2 fluidSize = f_2.g;
                Handler uiHandler = vj.b;
                // Screen height in dp, or -1 when it can't be read
                int screenHeightDp;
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
                f_2 inline;
                // If display metrics could not be read, the fixed constant size is used instead of
                // a computed one.
                if (screenHeightDp == -1) {
                    inline = f_2.o;
                } else {
                    // The cap is 15% of screen height, at most 90. Example: 640dp gives
                    // round(96)=96, so the cap is 90.
                    int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
                    // Height follows width bands: width 360 gives round(56.25)=56, 500 gives 68,
                    // 600 gives 77, 700 gives 87. The floor of 50 wins over a smaller cap: a 300dp
                    // screen caps at 45, yet height is 50.
                    int height = Math.max(Math.min(width > 655 ? Math.round(width / 728.0F * 90.0F)
                            : width > 632 ? 81
                            : width > 526 ? Math.round(width / 468.0F * 60.0F)
                            : width > 432 ? 68 : Math.round(width / 320.0F * 50.0F), maxHeight), 50);
                    inline = new f_2(width, height);
                }
                // Marked on the computed or fallback size before it replaces adSize, so later
                // loads reuse this size.
                inline.d = true;
                adSize = inline;
            }
        }
        adView.setAdSizes(adSize);
        adListener = new c_2() {
            @Override
            public void onAdFailedToLoad(n loadAdError) {
                // A null error is reported to the handle as the text "null".
                logger.info("==> onAdFailedToLoad " + providerInfo + ", Message"
                        + (null == loadAdError ? "null" : loadAdError.b));
                ((AbstractBannerProvider.BannerHandle) handle).onError((null != loadAdError ? loadAdError.b : "null"));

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
        // The listener is attached before the request starts, so early callbacks reach the handle.
        adView.setAdListener(adListener);
        try {
            ((AbstractBannerProvider.BannerHandle) handle).onLoadStart();
            e.i.b.c.a.w.c_2 adRequest = new e.i.b.c.a.w.c_2.a().a();
            adView.a.j(adRequest.a);
        } catch (Exception e) {
            logger.error(e);
            ((AbstractBannerProvider.BannerHandle) handle).onError("Exception throws when loadAd. Msg: " + e.getMessage());
        }
    }

    @Override
    public void release(Context context) {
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
        // Blocks later loadAd calls; listener and timeout state are reset with it.
        destroyed = true;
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
