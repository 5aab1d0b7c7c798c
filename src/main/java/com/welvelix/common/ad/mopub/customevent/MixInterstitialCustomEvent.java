/*
 * Adapts a mixed ad provider to the mopub interstitial interface. load converts the server extras
 * to JSON, merges them with remote config, applies a minimum version gate and builds an
 * AdProvider. It then creates a MixInterstitialAdPresenter, lets it resolve a layout type and
 * starts loading with an anonymous listener that relays events to the mopub listeners. show
 * displays the ad once the presenter reports it loaded and reports a failure otherwise, and
 * onInvalidate destroys the presenter.
 */
package com.welvelix.common.ad.mopub.customevent;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import lib.common.core.Logger;
import ad.provider.model.AdPresenterEntity;
import ad.provider.mopub.mix.MixAdLoader;
import ad.presenter.AdType;
import ad.presenter.MixInterstitialAdPresenter;
import app.ads.presenter.callback.ExtendedAdListener;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.config.AdParams;
import lib.common.config.RemoteConfig;
import lib.core.common.util.ConfigUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixInterstitialCustomEvent extends BaseAd {

    public static final Logger logger = Logger.createLogger("MixInterstitialCustomEvent");

    /**
     * Null until load gets past the version and provider checks.
     */
    public MixInterstitialAdPresenter interstitialPresenter;
    public ExtendedAdListener eventListener;
    public Context context;
    /**
     * Tag passed to the adapter log calls, taken from the simple class name.
     */
    public static final String logTag = MixInterstitialCustomEvent.class.getSimpleName();

    /**
     * Only valid once load has built interstitialPresenter. The log calls in show and
     * onAdFailedToLoad rely on this.
     */
    @Override
    public String getAdNetworkId() {
        return interstitialPresenter.presenterInfo.displayId;
    }

    @Override
    public void load(Context context, final AdData adData) throws Exception {
        this.context = context;

        // Extras become JSON so AdParams can read them with the remote config; a key whose put
        // throws is logged and skipped.
        Map<String, String> serverExtras = adData.getExtras();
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
        // A minVersionCode of 0 or below turns the check off.
        if (minVersionCode > 0) {
            ConfigUtils.VersionInfo versionInfo = ConfigUtils.getVersionInfo(context, context.getPackageName());
            if (versionInfo == null) {
                logger.warn("Version code is null");
                // mLoadListener is called here without a null check, so load expects it to be set.
                mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);

                return;
            }

            // For example a version code of 41 against a minimum of 42 ends the load with
            // UNSPECIFIED.
            if (versionInfo.versionCode < minVersionCode) {
                logger.debug("Current version code is less than min version code. "
                        + "Current Version Code: " + versionInfo.versionCode + ", "
                        + "minVersionCode: " + minVersionCode);

                mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);

                return;
            }
        }

        AdProvider adProvider = MixAdLoader.loadAd(context, adParams);

        if (adProvider == null) {
            logger.warn("Failed to create AdProvider");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);

            return;
        }

        // Defaults to I_MopubMix when the params carry no adPresenterStr.
        final String adPresenterStr = adParams.jsonType.getString(adParams.json, "adPresenterStr", "I_MopubMix");
        AdPresenterEntity adPresenterEntity = new AdPresenterEntity(adPresenterStr, AdType.Interstitial);

        interstitialPresenter = new MixInterstitialAdPresenter(context, adPresenterEntity, new AdProvider[]{adProvider});
        // The layout type string is null when the params lack nativeLayoutType; the provider is
        // passed along with it.
        interstitialPresenter.resolveLayoutType(adParams.jsonType.getString(adParams.json, "nativeLayoutType", null), adProvider);
        // Presenter tracking is off; events reach mopub through the listener below.
        interstitialPresenter.trackingDisabled = true;

        eventListener = new ExtendedAdListener() {

            @Override
            public void onAdClosed() {
                if (mInteractionListener != null) {
                    mInteractionListener.onAdDismissed();
                }
            }

            @Override
            public void onAdLoaded(String message) {
                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);

                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad() {
                //notify load failed.
                MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_FAILED, logTag);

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
        interstitialPresenter.listener = eventListener;
        // Any exception from loadAd propagates out of load, since nothing here catches it.
        interstitialPresenter.loadAd(context);
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, logTag);
    }

    @Override
    public void show() {
        // Both this log call and isLoaded dereference interstitialPresenter, so show needs a load
        // that built it.
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED, logTag);

        // Three outcomes: loaded and shown only logs success; loaded but not shown reports
        // NETWORK_INVALID_STATE; not loaded reports NETWORK_NO_FILL.
        if (interstitialPresenter.isLoaded()) {
            if (interstitialPresenter.showAd(context).shown) {
                MoPubLog.log(MoPubLog.AdLogEvent.SHOW_SUCCESS, logTag);
            } else {
                MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_FAILED, logTag);

                mInteractionListener.onAdFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
            }
        } else {
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_FAILED, logTag, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);

            if (mInteractionListener != null) {
                mInteractionListener.onAdFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }
    }

    @Override
    public void onInvalidate() {
        eventListener = null;

        // interstitialPresenter stays null when load returned before building it.
        if (interstitialPresenter != null) {
            interstitialPresenter.destroy(context);
        }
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
