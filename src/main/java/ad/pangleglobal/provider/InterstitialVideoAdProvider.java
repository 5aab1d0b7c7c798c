/*
 * Loads a Pangle full-screen video ad and shows it as an interstitial for the shared framework.
 * loadAd requests the ad, stores it in fullScreenAd once it arrives, attaches a listener that
 * forwards clicks and closes, and reports it loaded. show then presents the ad directly from an
 * Activity, or through a transparent launcher activity for any other context. release drops the
 * references and marks the provider destroyed, which stops later loads.
 */
package ad.pangleglobal.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welvelix.common.ad.pangleglobal.provider.PangleGlobalInterstitialTransparentActivity;
import lib.common.core.Logger;
import lib.common.core.ads.provider.InterstitialAdProvider;
import ad.provider.model.ProviderInfo;

public class InterstitialVideoAdProvider extends InterstitialAdProvider {
    public final static Logger LOG = Logger.createLogger("PangleGlobalInterstitialVideoAdProvider");

    public TTAdNative adNative;

    public String codeId;
    public TTFullScreenVideoAd fullScreenAd;

    public InterstitialVideoAdProvider(Context context, ProviderInfo providerInfo, String codeId) {
        super(context, providerInfo);
        this.codeId = codeId;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void loadAd(Context context) {
        if (destroyed) {
            LOG.warn("Provider is destroyed, loadAd: " + providerInfo);
            return;
        }

        // Every load uses the fixed orientation value 1, an accepted image size of 1080 by 1920
        // and allows deep links.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        adNative = TTAdSdk.getAdManager().createAdNative(context);
        listener.onAdLoading();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMsg = "Error Code: " + code + ", Error Msg: " + message;
                LOG.error("==> onError, " + errorMsg);
                listener.onAdFailedToLoad(errorMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                LOG.debug("==> onFullScreenVideoAdLoad");
                // The ad is stored before onAdLoaded so that show can use it as soon as the
                // framework learns of the load.
                fullScreenAd = fullScreenVideoAd;
                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LOG.debug("onAdShow");
                    }

                    // Only the video bar click is forwarded as a click. Show, completion, skip and
                    // cache events are only logged.
                    @Override
                    public void onAdVideoBarClick() {
                        LOG.info("==> onAdClicked");
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        LOG.debug("==> onAdClosed");
                        listener.onAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        LOG.debug("onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LOG.debug("onSkippedVideo");
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);

                listener.onAdLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {
                LOG.debug("onFullScreenVideoCached");
            }

        });
        LOG.debug("onAdLoading");
    }

    /**
     * Both SDK references are cleared and the provider is marked destroyed, so loadAd returns
     * early from now on. The cached data and loaded flag are reset.
     */
    @Override
    public void release(Context context) {
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }

        if (adNative != null) {
            adNative = null;
        }

        destroyed = true;
        cachedAdData = null;
        loaded = false;
    }

    @Override
    public void show(Context context) {
        LOG.debug("ShowAd, " + providerInfo);
        // With no loaded ad, show only logs an error and onAdShown is not reported.
        if (fullScreenAd != null) {
            // An Activity context shows the ad directly, and any exception is logged and
            // swallowed. Any other context hands the ad to the transparent activity through its
            // static field and starts it with FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // starting an activity from a non-Activity context.
            boolean isContextActivity = context instanceof Activity;
            if (isContextActivity) {
                try {
                    fullScreenAd.showFullScreenVideoAd((Activity) context);
                } catch (Exception e) {
                    LOG.logException(e);
                }
            } else {
                PangleGlobalInterstitialTransparentActivity.fullScreenVideoAd = fullScreenAd;
                Intent intent = new Intent(context, PangleGlobalInterstitialTransparentActivity.class);
                if (!isContextActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            // onAdShown is reported as soon as showing is requested, including after an exception
            // was caught.
            listener.onAdShown();
        } else {
            LOG.error("mInterstitialAd is null");
        }
    }

    @Override
    public long getCacheDuration() {
        // 30*60*1000 gives 1,800,000 ms, a 30-minute cache lifetime reported to the framework.
        return 30 * 60 * 1000;
    }
}
