/*
 * Loads MoPub native ads and turns them into views for the shared native provider contract.
 * loadNativeAd builds the network and event listeners, recreates the MoPubNative request object,
 * registers renderers built from the inherited layoutResId and rendererConfig view ids, and makes
 * the request. onNativeLoad stores the ad, its base ad and, for MixNativeAd results, the mix
 * custom event. registerViewForInteraction then builds the view either from the mix event's
 * presenter or from MoPub's AdapterHelper. prepareRenderers re-registers renderers and rebinds a
 * loaded ad to the renderer chosen for it.
 */
package ad.provider.mopub.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.welvelix.common.ad.mopub.customevent.MixNativeCustomEvent;

import lib.common.core.Logger;
import ad.provider.model.AdPresenterEntity;
import ad.provider.model.AdViewHolder;
import ad.provider.model.ProviderInfo;
import ad.provider.mopub.MoPubRendererFactory;
import ad.provider.mopub.MoPubRendererRegistry;
import ad.provider.mopub.mix.MixNativeAd;
import ad.provider.mopub.mix.MixNativeAdRenderer;
import ad.presenter.ViewAdPresenter;
import lib.common.core.ads.provider.NativeAdProvider;
import lib.common.core.ads.provider.data.NativeAdData;
import com.shared.lang.text.Strings;

import java.util.EnumSet;
import java.util.HashMap;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class MopubNativeAdProvider extends NativeAdProvider {

    public static final Logger LOG = Logger.create(Logger.createTag(""));
    public final String adUnitId;

    public MoPubNative mopubNative;
    public MoPubNative.MoPubNativeNetworkListener networkListener;
    public NativeAd nativeAd;
    public NativeAd.MoPubNativeEventListener eventListener;
    public BaseNativeAd baseNativeAd;
    public MixNativeCustomEvent mixEvent;

    public MopubNativeAdProvider(Context context, ProviderInfo providerInfo, String adUnitId) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public long getTimeout() {
        return 60 * 1000L;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public long getRefreshInterval() {
        // 60 * 60 * 1000 ms gives one hour between refreshes, which are allowed but not scheduled
        // automatically.
        return 60 * 60 * 1000L;
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public void destroy(Context context) {
        // Releases the loaded ad and the request object, then lets the base class finish its own
        // cleanup.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (mopubNative != null) {
            mopubNative.destroy();
        }
        networkListener = null;
        super.destroy(context);
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void loadNativeAd() {
        // Clicks and impressions from the loaded ad are forwarded to the inherited listener.
        eventListener = new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onClick(View view) {
                LOG.info("onClick");
                listener.onAdClicked();
            }

            @Override
            public void onImpression(View view) {
                LOG.info("onImpression");
                listener.onAdImpression();
            }
        };
        networkListener = new MoPubNative.MoPubNativeNetworkListener() {

            @Override
            public void onNativeLoad(final NativeAd ad) {
                Strings.logWithProvider(Strings.startMessage("==> onAdLoaded, "), providerInfo, LOG);
                // A newer ad replaces the older one, which is destroyed first so only one loaded
                // ad is held.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                nativeAd.setMoPubNativeEventListener(eventListener);
                baseNativeAd = ad.getBaseNativeAd();
                // mixEvent is reset on every load so an ordinary MoPub ad never keeps an earlier
                // mix event; only a MixNativeAd result sets it again.
                mixEvent = null;
                if (baseNativeAd instanceof MixNativeAd) {
                    mixEvent = ((MixNativeAd) baseNativeAd).customEvent;
                }
                listener.onAdLoaded();
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                LOG.warn("==> onAdFailedToLoad, ErrorCode: "+errorCode);
                listener.onAdError("ErrorCode: "+errorCode);
            }

        };
        // Any earlier request object is destroyed before a new one is built with the fresh network
        // listener.
        if (mopubNative != null) {
            mopubNative.destroy();
        }
        mopubNative = new MoPubNative(context, adUnitId, networkListener);
        // Fails at once when neither the static renderer nor any factory renderer could be built,
        // which happens when the layout or required view ids are not set.
        if (!registerRenderers()) {
            listener.onAdError("No one renderer is registered as renderers");
            return;
        }

        // The requested assets match the views that buildViewBinder binds: title, text, icon, main
        // image and call to action.
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        RequestParameters.Builder builder = new RequestParameters.Builder().desiredAssets(desiredAssets);

        RequestParameters requestParameters = builder.build();
        listener.onAdLoadStarted();
        // A per-provider flag in adInfo adds a native_banner local extra to the request; it is off
        // when the key is absent.
        if (providerInfo.adInfo.getBoolean("EnableFacebookNativeBanner", false)) {
            HashMap<String, Object> localExtras = new HashMap<>();
            localExtras.put("native_banner", Boolean.TRUE);
            mopubNative.setLocalExtras(localExtras);
        }
        mopubNative.makeRequest(requestParameters);
    }

    /** MoPub renders into the presenter's layout, so that layout and its view ids are needed before loading. */
    @Override
    public boolean isSelfRendering() {
        return true;
    }

    @Override
    public void prepareRenderers() {
        // Clears the renderers and registers them again from the current layout and view ids, then
        // gives a loaded ad the renderer MoPubNative picks for its base ad. loadNativeAd must have
        // run first, since mopubNative is used here without a null check.
        mopubNative.resetAdRenders();
        registerRenderers();
        if (nativeAd != null && baseNativeAd != null) {
            MoPubAdRenderer chosenRenderer = mopubNative.chooseAdRenderer(baseNativeAd);
            nativeAd.setMoPubAdRenderer(chosenRenderer);
        }
    }

    /**
     * Registers the static renderer when buildViewBinder succeeds, then one renderer per
     * registered factory, then the mix renderer. Returns true only if the static renderer or a
     * factory renderer was registered. For example, with no layout id and no factories it returns
     * false even though the mix renderer was added.
     */
    private boolean registerRenderers() {
        boolean isRegistered = false;
        ViewBinder.Builder viewBinder = buildViewBinder();
        MoPubStaticNativeAdRenderer adRenderer = null;
        if (viewBinder != null) {
            adRenderer = new MoPubStaticNativeAdRenderer(viewBinder.build());
        }
        if (adRenderer != null) {
            mopubNative.registerAdRenderer(adRenderer);
            isRegistered = true;
        } else {
            LOG.warn("StaticAdRenderer is null");
        }

        for (MoPubRendererFactory rendererFactory : MoPubRendererRegistry.getInstance().factories) {
            // Each factory gets its own freshly built binder builder, which is null when required
            // ids are missing.
            MoPubAdRenderer factoryRenderer = rendererFactory.createRenderer(layoutResId, buildViewBinder(), rendererConfig, adListener);
            if (factoryRenderer != null) {
                mopubNative.registerAdRenderer(factoryRenderer);
                isRegistered = true;
            } else {
                LOG.warn("adRendererCreator is null");
            }
        }
        mopubNative.registerAdRenderer(new MixNativeAdRenderer());
        return isRegistered;
    }

    @Override
    public void onAdEvent(final Context context, AdPresenterEntity evt) {
        // When the event names a different ad unit than the mix presenter holds, the presenter is
        // switched to it. A matching unit, or a loaded ad that is not a mix ad, leaves things
        // unchanged.
        if (mixEvent != null && !mixEvent.adPresenter.presenterInfo.adUnitId.equals(evt.adUnitId)) {
            mixEvent.adPresenter.changeAdPresenter(context, evt);
        }
    }

    @Override
    public View registerViewForInteraction(final Context context, AdViewHolder holder) {
        // No view is built until an ad has been fetched.
        if (!fetched) {
            LOG.info("Not fetched, cancel registerViewForInteraction");
            return null;
        }

        // A mix ad is shown through its own presenter instead of MoPub's adapter. Its impression
        // is sent only when a view was created, and only once, guarded by the event's
        // impressionRecorded flag.
        if (mixEvent != null) {
            ViewAdPresenter adPresenter = mixEvent.adPresenter;
            View view = null;
            if (adPresenter != null) {
                view = adPresenter.createAdView(context, null);
            }
            if (view != null) {
                // Report the mix ad impression only once
                Logger mixLog = MixNativeCustomEvent.logger;
                mixLog.info("");
                MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "ad impression");
                if (mixEvent.nativeAd != null && !mixEvent.impressionRecorded) {
                    mixLog.info("sendAdImpression");
                    mixEvent.nativeAd.notifyAdImpressed();
                    mixEvent.impressionRecorded = true;
                }
            }
            return view;
        }

        if (nativeAd == null) {
            return null;
        }

        // The ad view is built through AdapterHelper with no convert view or parent. The result
        // may be null, which each step below checks.
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        ViewBinder viewBinder = new ViewBinder.Builder(0).build();
        View mpView = adapterHelper.getAdView(null, null, nativeAd, viewBinder);
        if (mpView != null) {
            // Inside the cover media container, the first child is centered when it sits in a
            // RelativeLayout. If that child's own first child is an ImageView, it is set to
            // center-crop. Containers with no children are skipped.
            ViewGroup coverView = mpView.findViewById(R.id.mopub_cover_media_view);
            if (coverView != null && coverView.getChildCount() > 0) {
                View innerView = coverView.getChildAt(0);
                if (innerView instanceof ViewGroup && ((ViewGroup) innerView).getChildCount() > 0) {
                    ViewGroup.LayoutParams params = innerView.getLayoutParams();
                    if (params instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    innerView = ((ViewGroup) innerView).getChildAt(0);

                    if (innerView instanceof ImageView) {
                        ((ImageView) innerView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                }
            }
        }

        // The ad-choices icon is hidden when its configured view exists but received no drawable,
        // so an empty placeholder is not left on screen.
        if (mpView != null && rendererConfig.adChoiceImageViewResId > 0) {
            ImageView adChoiceView = mpView.findViewById(rendererConfig.adChoiceImageViewResId);
            if (adChoiceView != null && adChoiceView.getDrawable() == null) {
                adChoiceView.setVisibility(View.GONE);
            }
        }
        // showed is reported on this MoPub path whenever nativeAd exists; the mix path above does
        // not report it.
        listener.showed();
        return mpView;
    }

    /**
     * Returns null when the layout id or any required id (icon, call to action, title, ad choices)
     * is 0. The main image and text ids are optional and are bound only when set. A null result
     * means the static renderer is not registered.
     */
    private ViewBinder.Builder buildViewBinder() {
        if (layoutResId == 0) {
            LOG.warn("LayoutResId not set");
            return null;
        }
        ViewBinder.Builder viewBinderBuilder = new ViewBinder.Builder(layoutResId);
        if (rendererConfig.mainImageViewResId != 0) {
            viewBinderBuilder.mainImageId(rendererConfig.mainImageViewResId);
        } else {
            LOG.debug("No coverImageViewResId. Keep on showing");
        }

        if (rendererConfig.iconImageViewResId != 0) {
            viewBinderBuilder.iconImageId(rendererConfig.iconImageViewResId);
        } else {
            LOG.warn("No iconImageViewResId");
            return null;
        }

        if (rendererConfig.callToActionViewResId != 0) {
            viewBinderBuilder.callToActionId(rendererConfig.callToActionViewResId);
        } else {
            LOG.warn("No callToActionViewResId");
            return null;
        }

        if (rendererConfig.titleViewResId != 0) {
            viewBinderBuilder.titleId(rendererConfig.titleViewResId);
        } else {
            LOG.warn("No titleViewResId");
            return null;
        }

        if (rendererConfig.textViewResId != 0) {
            viewBinderBuilder.textId(rendererConfig.textViewResId);
        } else {
            LOG.debug("No shortDescViewResId. Keep on showing");
        }

        if (rendererConfig.adChoiceImageViewResId != 0) {
            viewBinderBuilder.privacyInformationIconImageId(rendererConfig.adChoiceImageViewResId);
        } else {
            LOG.warn("No adChoiceImageViewResId");
            return null;
        }

        return viewBinderBuilder;
    }

    @Override
    public NativeAdData getNativeAdOptions() {
        // No extra native ad data is supplied for this provider.
        return null;
    }
}
