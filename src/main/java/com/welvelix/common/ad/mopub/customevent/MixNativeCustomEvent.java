/*
 * Adapts a mixed ad provider to the mopub native interface. loadNativeAd builds AdParams from
 * server extras and remote config, applies the minimum version gate and creates the provider. It
 * wraps the provider in a ViewAdPresenter whose placements come from AdManager. The listener hands
 * a new MixNativeAd to the caller's listener on each load and forwards clicks and one impression
 * per load to that ad, counted through impressionRecorded. onInvalidate destroys the presenter.
 */
package com.welvelix.common.ad.mopub.customevent;

import android.content.Context;
import android.util.Pair;

import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;

import lib.common.core.Logger;
import ads.provider.AdManager;
import ad.provider.model.AdPresenterEntity;
import ad.provider.mopub.mix.MixAdLoader;
import ad.provider.mopub.mix.MixNativeAd;
import app.common.core.ad.placement.BaseNativeAdPlacement;
import app.common.core.ad.placement.DefaultAdPlacement;
import ad.presenter.AdType;
import ad.presenter.ViewAdPresenter;
import app.ads.presenter.callback.ClosableAdListener;
import app.ads.presenter.callback.EmptyClosableAdListener;
import lib.common.core.ads.provider.AbstractBannerProvider;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.config.AdParams;
import lib.common.config.RemoteConfig;
import lib.core.common.util.ConfigUtils;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MixNativeCustomEvent extends CustomEventNative {
    public static final Logger logger = Logger.createLogger("MixNativeCustomEvent");
    public ViewAdPresenter adPresenter;
    public Context context;
    public ClosableAdListener eventListener;

    /**
     * Replaced on every successful load; click and impression callbacks reach only the current
     * instance.
     */
    public MixNativeAd nativeAd;

    /**
     * True when the provider built in loadNativeAd is an AbstractBannerProvider.
     */
    public boolean isNativeAdProvider;

    /**
     * Limits impression reports to one per loaded ad; reset on each load.
     */
    public boolean impressionRecorded = false;

    @Override
    public void loadNativeAd(Context context, CustomEventNativeListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.context = context;

        // Extras become JSON for AdParams; a key whose put throws is logged and skipped.
        JSONObject serverExtrasJSON = new JSONObject();
        for (String key : serverExtras.keySet()) {
            try {
                serverExtrasJSON.put(key, serverExtras.get(key));
            } catch (JSONException e) {
                logger.error(e);
            }
        }

        logger.debug("server params:" + serverExtrasJSON.toString());

        RemoteConfig remoteConfigData = RemoteConfig.getInstance();
        AdParams adParams = new AdParams(serverExtrasJSON, remoteConfigData.jsonConfig);

        // Check minimum version
        long minVersionCode = adParams.getLong("minVersionCode", 0);
        // The gate runs only for a positive minVersionCode; a failing gate ends the load through
        // the listener argument with UNSPECIFIED.
        if (minVersionCode > 0) {
            ConfigUtils.VersionInfo versionInfo = ConfigUtils.getVersionInfo(context, context.getPackageName());
            if (versionInfo == null) {
                logger.warn("Version code is null");

                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);

                return;
            }

            if (versionInfo.versionCode < minVersionCode) {
                logger.debug("Current version code is less than min version code. "
                        + "Current Version Code: " + versionInfo.versionCode + ", "
                        + "minVersionCode: " + minVersionCode);

                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);

                return;
            }
        }

        AdProvider adProvider = MixAdLoader.loadAd(context, adParams);

        if (adProvider == null) {
            logger.warn("Failed to create AdProvider");
            listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            return;
        }

        isNativeAdProvider = adProvider instanceof AbstractBannerProvider;

        // Falls back to NB_MopubMix when the params carry no adPresenterStr.
        String adPresenterStr = adParams.jsonType.getString(adParams.json, "adPresenterStr", "NB_MopubMix");

        AdPresenterEntity adPresenterEntity = new AdPresenterEntity(adPresenterStr, AdType.NativeAndBanner);

        // Placements come from AdManager for this entity instead of being chosen by ad size; first
        // is the native placement and second the default one, in the presenter's constructor
        // order.
        Pair<BaseNativeAdPlacement, DefaultAdPlacement> pair = AdManager.getInstance().createPlacements(context, adPresenterEntity);

        adPresenter = new ViewAdPresenter(context, adPresenterEntity, new AdProvider[]{adProvider}, pair.first, pair.second);
        adPresenter.trackingDisabled = true;

        eventListener = new EmptyClosableAdListener() {

            @Override
            public void onAdClosed() {
                logger.debug("onAdClosed");
            }

            @Override
            public void onAdLoaded(String message) {
                // Resetting here lets each new ad record its own impression: after a reported
                // impression, a second load sends a fresh MixNativeAd whose first impression is
                // forwarded again.
                impressionRecorded = false;

                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);

                // Each load creates a new ad holding this event instance.
                nativeAd = new MixNativeAd(MixNativeCustomEvent.this);

                listener.onNativeAdLoaded(nativeAd);
            }

            @Override
            public void onAdFailedToLoad() {

                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_FAILED);

                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }

            @Override
            public void onAdClicked() {
                MoPubLog.log(MoPubLog.AdLogEvent.CLICKED);

                // Clicks and impressions before the first load have no ad to notify and are only
                // logged.
                if (nativeAd != null) {
                    nativeAd.notifyAdClicked();
                }
            }

            @Override
            public void onAdImpression() {
                MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "ad impression");

                // Only the first impression after a load reaches the ad; later ones are logged but
                // not forwarded.
                if (nativeAd != null && !impressionRecorded) {
                    nativeAd.notifyAdImpressed();
                    impressionRecorded = true;
                }
            }
        };

        adPresenter.listener = eventListener;

        // Any exception from loadAd propagates out of loadNativeAd, since nothing here catches it.
        adPresenter.loadAd(context);
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_ATTEMPTED);
    }

    @Override
    public void onInvalidate() {
        eventListener = null;

        // adPresenter stays null when load failed before building it.
        if (adPresenter != null) {
            adPresenter.destroy(context);
        }

        if (nativeAd != null) {
            Objects.requireNonNull(nativeAd);
        }
    }
}
