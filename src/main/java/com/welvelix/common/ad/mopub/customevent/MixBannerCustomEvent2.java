/*
 * Adapts a mixed ad provider to the mopub banner interface. load turns the server extras into JSON
 * and merges them with remote config into AdParams. It fails the load if the installed version
 * code is below minVersionCode, then builds an AdProvider and picks a native placement from the
 * requested size. A ViewAdPresenter wraps the provider and placements, and an anonymous listener
 * relays its events to mLoadListener and mInteractionListener; on a good load it builds adView,
 * which getAdView returns. onInvalidate drops the listener and destroys the presenter.
 */
package com.welvelix.common.ad.mopub.customevent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import lib.common.core.Logger;
import app.common.core.ad.placement.NativeAdPlacementFactory;
import ad.provider.model.AdPresenterEntity;
import ad.provider.mopub.mix.MixAdLoader;
import app.common.core.ad.placement.BaseNativeAdPlacement;
import app.common.core.ad.placement.DefaultAdPlacement;
import app.common.core.ad.placement.GeneralNativeBannerPlacement2;
import app.common.core.ad.placement.GeneralNativePlacement5;
import ad.presenter.AdType;
import ad.presenter.ViewAdPresenter;
import app.ads.presenter.callback.ClosableAdListener;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.config.AdParams;
import lib.common.config.RemoteConfig;
import lib.core.common.util.ConfigUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixBannerCustomEvent2 extends BaseAd {

    public static final Logger logger = Logger.createLogger("MixBannerCustomEvent2");
    public Context context;
    /**
     * Built in load only after every early check passes; getAdNetworkId reads displayId from it,
     * so it needs load to have reached that point.
     */
    public ViewAdPresenter adPresenter;
    public ClosableAdListener eventListener;
    /**
     * Set in onAdLoaded from the presenter; null before then or when the presenter yields no view.
     */
    public View adView;

    @Override
    public String getAdNetworkId() {
        return adPresenter.presenterInfo.displayId;
    }

    @Override
    public void load(Context context, final AdData adData) throws Exception {
        Map<String, String> serverExtras = adData.getExtras();
        this.context = context;

        // Each extra is copied into JSON so AdParams can read it alongside the remote config; a
        // key whose put throws is logged and left out.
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
        // The gate runs only for a positive minVersionCode; then missing version info, or an older
        // version such as 41 against a minimum of 42, fails the load with UNSPECIFIED.
        if (minVersionCode > 0) {
            ConfigUtils.VersionInfo versionInfo = ConfigUtils.getVersionInfo(context, context.getPackageName());
            if (versionInfo == null) {
                logger.warn("Version code is null");

                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                }

                return;
            }

            if (versionInfo.versionCode < minVersionCode) {
                logger.debug("Current version code is less than min version code. "
                        + "Current Version Code: " + versionInfo.versionCode + ", "
                        + "minVersionCode: " + minVersionCode);

                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                }

                return;
            }
        }

        AdProvider adProvider = MixAdLoader.loadAd(context, adParams);

        // A null provider means no ad source came out of these params, so the load fails before
        // any presenter is built.
        if (adProvider == null) {
            logger.warn("Failed to create AdProvider");

            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            }

            return;
        }

        // The presenter name comes from the merged params and falls back to NB_MopubBannerMix when
        // absent.
        String adPresenterStr = adParams.jsonType.getString(adParams.json, "adPresenterStr", "NB_MopubBannerMix");
        AdPresenterEntity adPresenterEntity = new AdPresenterEntity(adPresenterStr, AdType.NativeAndBanner);

        Integer adWidth = adData.getAdWidth();
        Integer adHeight = adData.getAdHeight();

        // Optional placement types per size; an empty or missing value falls through to the
        // built-in placement for that size.
        String bannerPlacementType = adParams.jsonType.getString(adParams.json, "BannerAdPlacementType", null);
        String mediumBannerPlacementType = adParams.jsonType.getString(adParams.json, "MediumBannerAdPlacementType", null);

        logger.debug("adWidth, adHeight: " + adWidth + "," + adHeight);

        BaseNativeAdPlacement nativeAdPlacement = null;

        // Sizes are tried in order: up to 320x50 is a banner; otherwise up to 300x250 is a medium
        // banner, so 300x100 lands there as its height exceeds 50; 320x100, anything larger, or a
        // null dimension fails the load.
        if (adWidth != null && adHeight != null && adWidth <= 320 && adHeight <= 50) {
            // Banner
            if (!TextUtils.isEmpty(bannerPlacementType)) {
                nativeAdPlacement = NativeAdPlacementFactory.create(context, adPresenterStr, bannerPlacementType);
            }

            // Used when no type was configured or the factory yielded null.
            if (nativeAdPlacement == null) {
                nativeAdPlacement = new GeneralNativeBannerPlacement2(context, adPresenterStr);
            }
        } else if (adWidth != null && adHeight != null && adWidth <= 300 && adHeight <= 250) {
            // Medium banner
            if (!TextUtils.isEmpty(mediumBannerPlacementType)) {
                nativeAdPlacement = NativeAdPlacementFactory.create(context, adPresenterStr, mediumBannerPlacementType);
            }

            if (nativeAdPlacement == null) {
                nativeAdPlacement = new GeneralNativePlacement5(context, adPresenterStr);
            }
        } else {
            logger.warn("Unknown ad size, " + adWidth + "," + adHeight);

            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            }

            return;
        }

        nativeAdPlacement.released = true;

        DefaultAdPlacement defaultAdPlacement = new DefaultAdPlacement(context, adPresenterStr);
        defaultAdPlacement.released = true;

        // The presenter gets a one-element provider array, so it works only with the provider
        // built above.
        this.adPresenter = new ViewAdPresenter(context, adPresenterEntity, new AdProvider[]{adProvider}, nativeAdPlacement, defaultAdPlacement);
        // Presenter tracking is off; impressions, clicks and shows reach mopub through the
        // listener below.
        adPresenter.trackingDisabled = true;

        // Load outcomes go to mLoadListener, while close, click, impression and show go to
        // mInteractionListener, with close mapped to onAdDismissed.
        eventListener = new ClosableAdListener() {

            @Override
            public void onAdClosed() {
                if (mInteractionListener != null) {
                    mInteractionListener.onAdDismissed();
                }
            }

            @Override
            public void onAdLoaded(String message) {
                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);

                // A load counts as successful only once the presenter yields a view; a null view
                // is reported as a failed load and leaves getAdView returning null.
                adView = adPresenter.createAdView(context, null);
                if (adView != null) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded();
                    }
                } else {
                    MoPubLog.log(MoPubLog.AdLogEvent.SHOW_FAILED);

                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                    }
                }

            }

            @Override
            public void onAdFailedToLoad() {
                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_FAILED);

                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                }
            }

            @Override
            public void onAdClicked() {
                MoPubLog.log(MoPubLog.AdLogEvent.CLICKED);

                if (mInteractionListener != null) {
                    mInteractionListener.onAdClicked();
                }
            }

            @Override
            public void onAdImpression() {
                MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "ad impression");

                if (mInteractionListener != null) {
                    mInteractionListener.onAdImpression();
                }
            }

            @Override
            public void onAdShown() {
                MoPubLog.log(MoPubLog.AdLogEvent.SHOW_SUCCESS);

                if (mInteractionListener != null) {
                    mInteractionListener.onAdShown();
                }
            }
        };

        // Attached before loadAd so callbacks raised during loading reach it.
        adPresenter.listener = eventListener;

        // A throw from loadAd becomes a load failure instead of leaving load.
        try {
            adPresenter.loadAd(context);
        } catch (Exception e) {
            logger.error(e);
            MoPubLog.log(MoPubLog.AdLogEvent.LOAD_FAILED);

            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            }
        }

        // Logged after the attempt, so it also follows a caught failure.
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_ATTEMPTED);
    }

    @Override
    public void onInvalidate() {
        eventListener = null;
        // adPresenter is still null when load returned early or never ran.
        if (adPresenter != null) {
            adPresenter.destroy(context);
        }

    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception {
        return false;
    }
}
