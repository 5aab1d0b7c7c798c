/*
 * Loads one native ad for a configured ad unit, holds it in mNativeAd, and binds it into a
 * platform native ad view when the host asks to show it. onLoadAd builds the load options from the
 * provider's adInfo configuration. It then registers a loaded-ad listener and an event listener
 * that both report to requestMarker, and sends a single request; the ad arrives later through the
 * loaded callback. registerViewForInteraction, getNativeAdData and getAspectRatio all read
 * mNativeAd and return null or 0 while it is unset, so they only give results after a successful
 * load. destroy releases the ad and clears both fields before the base class cleanup.
 */
package ads.admob.provider;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.a3;
import com.google.android.gms.internal.ads.fj2;
import com.google.android.gms.internal.ads.g5;
import com.google.android.gms.internal.ads.gk2;
import com.google.android.gms.internal.ads.i_2;
import com.google.android.gms.internal.ads.ma;
import com.google.android.gms.internal.ads.nj2;
import com.google.android.gms.internal.ads.nm2;
import com.google.android.gms.internal.ads.ri2;
import com.google.android.gms.internal.ads.sj2;
import com.google.android.gms.internal.ads.y4;
import com.google.android.gms.internal.ads.yi2;
import com.google.android.gms.internal.ads.zl2;
import com.google.android.gms.internal.ads.zzadz;

import lib.common.core.Logger;
import ads.admob.AdaptiveBannerView;
import ad.provider.model.AdViewHolder;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.data.NativeAdData;


public class NativeAdProvider extends lib.common.core.ads.provider.NativeAdProvider {
    public static final Logger LOG = Logger.getLogger(Logger.makeTag(""));

    public String adUnitId;

    public NativeAdProvider(Context ctx, ProviderInfo providerInfo, String adUnitId) {
        super(ctx, providerInfo);
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Kept in a field so destroy can drop it. It forwards failures, clicks and impressions to
     * requestMarker; load success is reported by the separate loaded-ad listener instead.
     */
    public AdListener adListener;

    /**
     * Set only from the loaded callback, and only while the provider is not destroyed; null before
     * a load completes and again after destroy.
     */
    public UnifiedNativeAd mNativeAd;

    @Override
    public void onLoadAd() {

        adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The error object may be null, so both the log and the error passed to
                // requestMarker fall back to the literal text "null".
                String msg = loadAdError == null ? "null" : loadAdError.getMessage();
                LOG.debug("==> onAdFailedToLoad " + info + ", Message" + msg);

                requestMarker.onAdError(null != loadAdError ? loadAdError.getMessage() : "null");
            }

            @Override
            public void onAdOpened() {
                LOG.info("==> onAdOpened, " + info);
            }

            @Override
            public void onAdClicked() {
                LOG.info("==> onAdClicked, " + info);
                requestMarker.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                LOG.info("==> onAdImpression, " + info);
                requestMarker.onAdImpression();
            }
        };

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();

        // A "VideoMuted" entry in adInfo overrides the inherited startMuted default. For example,
        // config {"VideoMuted": false} starts video with sound even when startMuted is true.
        boolean startMuted = info.adInfo.getBoolean("VideoMuted", this.startMuted);
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(startMuted);
        AdLoader adLoader = null;

        adOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());
        LOG.debug("VideoStartMuted: " + startMuted);

        // The placement is set only when the key is present; otherwise the builder keeps its own
        // default placement.
        if (info.adInfo.json.has("AdChoicesPosition")) {
            adOptionsBuilder.setAdChoicesPlacement(info.adInfo.getInt("AdChoicesPosition", 1));
        }

        // Builds the ad loader through the remote loader delegate
        Preconditions.checkNotNull(appContext, "context cannot be null");
        fj2 clientApi = sj2.j.b;
        ma adapterCreator = new ma();
        // appContext is checked just above because it is passed both to this delegate and to the
        // AdLoader built below.
        gk2 loaderDelegate = new nj2(clientApi, appContext, adUnitId, adapterCreator).b(appContext, false);

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // A load can finish after destroy. In that case the ad is released at once, and
                // neither mNativeAd nor requestMarker is touched, so a destroyed provider holds no
                // ad.
                if (destroyed) {
                    nativeAd.destroy();
                    return;
                }
                LOG.debug("==> onUnifiedNativeAdLoaded");
                mNativeAd = nativeAd;
                requestMarker.onAdLoaded();
            }
        };
        // Each registration has its own try, so a remote failure is only logged and the remaining
        // setup still runs; that callback or option is then simply absent.
        try {
            loaderDelegate.S2(new g5(onLoadedListener));
        } catch (RemoteException e) {
            i_2.E2("Failed to add google native ad listener", e);
        }
        try {
            loaderDelegate.C2(new ri2(adListener));
        } catch (RemoteException e) {
            i_2.E2("Failed to set AdListener.", e);
        }
        NativeAdOptions adOptions = adOptionsBuilder.build();
        try {
            loaderDelegate.u4(new zzadz(adOptions));
        } catch (RemoteException e) {
            i_2.E2("Failed to specify native ad options", e);
        }
        // Failing to build the loader is the only setup failure reported to requestMarker. The
        // method stops here because no request can be sent without a loader.
        try {
            adLoader = new AdLoader(appContext, loaderDelegate.Q5());
        } catch (RemoteException e) {
            i_2.y2("Failed to build AdLoader.", e);
            requestMarker.onAdError("Failed to build AdLoader.");
            return;
        }

        // Loading is signalled before the request goes out. A remote failure while sending is only
        // logged, not reported to requestMarker.
        requestMarker.onAdLoading();
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        zl2 requestParcel = adRequest.a;
        try {
            adLoader.b.Q2(yi2.a(adLoader.a, requestParcel));
        } catch (RemoteException e) {
            i_2.y2("Failed to load ad.", e);
        }
    }

    @Override
    public View registerViewForInteraction(Context activityContext, AdViewHolder adViewHolder) {

        UnifiedNativeAdView adView = null;

        // Both guards report an error and fall through to return null, so callers must handle a
        // null view. fetched is checked before the ad itself.
        if (!fetched) {
            LOG.debug("Not fetched, cancel registerViewForInteraction");
            reportError("ad_provider_error", "[Base]Show while not Fetched");
        } else if (null == mNativeAd) {
            reportError("ad_provider_error", "[Base]Show while mNativeAd is null");
        } else {
            adView = new UnifiedNativeAdView(activityContext);

            // The AdChoices container becomes a child of the native ad view, filling its width and
            // wrapping its height.
            adView.addView(adViewHolder.adChoicesContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Each asset view is registered only when the holder supplies it, so a layout may
            // leave out any of title, body, call to action or icon.
            if (null != adViewHolder.titleView) {
                adView.setHeadlineView(adViewHolder.titleView);
            }
            if (null != adViewHolder.textView) {
                adView.setBodyView(adViewHolder.textView);
            }
            if (null != adViewHolder.callToActionView) {
                adView.setCallToActionView(adViewHolder.callToActionView);
            }
            if (null != adViewHolder.iconView) {
                adView.setIconView(adViewHolder.iconView);
            }
            if (null != adViewHolder.mediaContainer) {
                // The aspect ratio read here is only logged; a remote failure logs 0.
                MediaContent mediaContent = mNativeAd.getMediaContent();
                if (null != mediaContent) {
                    float aspectRatio;
                    try {
                        aspectRatio = ((nm2) mediaContent).a.getAspectRatio();
                    } catch (RemoteException e) {
                        i_2.y2("", e);
                        aspectRatio = 0f;
                    }
                    LOG.debug("MediaContent AspectRatio: " + aspectRatio);
                }

                LOG.debug("Show Native Video Ad.");

                // A new media view is made on each call, and the container is emptied first so
                // repeated registrations don't stack views. mediaContent may be null here and is
                // still passed on.
                AdaptiveBannerView mediaView = new AdaptiveBannerView(activityContext);
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                mediaView.setMediaContent(mediaContent);

                // use16x9 sets the media view's aspect fields to 16 by 9, whatever ratio the
                // content reports.
                if (use16x9) {
                    mediaView.aspectWidth = 16;
                    mediaView.aspectHeight = 9;
                }

                adViewHolder.mediaContainer.removeAllViews();
                adViewHolder.mediaContainer.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                adView.setMediaView(mediaView);

            } else {
                LOG.debug("No cover view container, don't show cover");
            }

            // The ad is attached only after every asset view is registered; notifyShown then
            // records the display.
            adView.setNativeAd(mNativeAd);
            notifyShown();

        }

        return adView;
    }

    @Override
    public void destroy(Context context) {
        // The ad is released before the reference is cleared, and both fields are cleared before
        // the base class runs its own cleanup.
        if (null != mNativeAd) {
            mNativeAd.destroy();
        }

        mNativeAd = null;
        adListener = null;

        super.destroy(context);
    }

    @Override
    public NativeAdData getNativeAdData() {
        if (null == mNativeAd) {
            return null;
        }

        NativeAdData data = new NativeAdData();
        data.title = mNativeAd.getHeadline();

        data.body = mNativeAd.getBody();

        // Casts to an implementation type to reach the AdChoices icon, which the public accessors
        // used above don't expose. adChoiceIconUrl stays unset when no icon is present.
        y4 nativeAdImpl = (y4) mNativeAd;
        a3 adChoiceIcon = nativeAdImpl.c;
        if (null != adChoiceIcon) {
            data.adChoiceIconUrl = adChoiceIcon.c.toString();
        }

        data.callToAction = mNativeAd.getCallToAction();

        return data;
    }

    @Override
    public float getAspectRatio() {

        // Returns 0 when there is no ad, no media content, or the remote read fails.
        if (null == mNativeAd) {
            return 0f;
        }

        MediaContent mediaContent = mNativeAd.getMediaContent();

        if (null == mNativeAd.getMediaContent()) {
            return 0f;
        }

        float aspectRatio = 0f;
        try {
            aspectRatio = ((nm2) mediaContent).a.getAspectRatio();
        } catch (RemoteException e) {
            i_2.y2("", e);
        }
        return aspectRatio;
    }

    @Override
    public String getSubtype() {
        return null;
    }

    @Override
    public long getCacheDuration() {
        // 3,600,000 ms is one hour, although isCacheable below returns false.
        return 3600000L;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

}
