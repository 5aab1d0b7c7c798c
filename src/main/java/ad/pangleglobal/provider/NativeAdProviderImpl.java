/*
 * Loads one Pangle feed ad and exposes it as native ad data for the framework's own layouts.
 * loadAd keeps the first ad of the result in feedAd, and buildAdData and getMainImageUrl read text
 * and image URLs from it. registerViewForInteraction hands the caller's clickable views to the SDK
 * and then reports the ad shown. Loads stop once the provider is destroyed, and release clears
 * both SDK references before the base class release runs.
 */
package ad.pangleglobal.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import lib.common.core.Logger;
import lib.common.core.ads.provider.NativeAdProvider;
import lib.common.core.ads.provider.data.NativeAdData;
import ad.provider.model.AdViewHolder;
import ad.provider.model.ProviderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAdProviderImpl extends NativeAdProvider {
    public final static Logger LOG = Logger.createLogger("PangleGlobalNativeAdProvider");

    public TTAdNative adNative;
    public TTFeedAd feedAd;

    public String codeId;

    public NativeAdProviderImpl(Context context, ProviderInfo providerInfo, String codeId) {
        super(context, providerInfo);
        this.codeId = codeId;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void loadAd() {
        if (destroyed) {
            LOG.warn("Provider is destroyed, loadAd: " + providerInfo);
            return;
        }

        // Asks for exactly one ad with deep links allowed; no size is given in the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();

        adNative = TTAdSdk.getAdManager().createAdNative(context);
        listener.onAdLoading();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMsg = "Error Code: " + code + ", Error Msg: " + message;
                LOG.error("Failed to load ads, " + errorMsg);
                listener.onAdFailedToLoad(errorMsg);
            }


            @Override
            public void onFeedAdLoad(List<TTFeedAd> adList) {
                LOG.debug("onNativeExpressAdLoad");
                // An empty list counts as a failure; otherwise only the first ad is kept.
                if (adList.size() == 0) {
                    LOG.error("ad is null");
                    listener.onAdFailedToLoad("list is null");
                    return;
                }

                feedAd = adList.get(0);
                if (feedAd == null) {
                    listener.onAdFailedToLoad("ad.getBannerView() is null");
                    return;
                }

                // Success is reported only when the first ad is non-null, and buildAdData and
                // registerViewForInteraction then rely on feedAd.
                listener.onAdLoaded();
            }
        });
    }

    /**
     * Copies title, description, icon URL and button text from feedAd, so it must only run after a
     * successful load. A missing icon yields a null iconUrl instead of an error.
     */
    @Override
    public NativeAdData buildAdData() {
        NativeAdData nativeAdData = new NativeAdData();
        nativeAdData.title = feedAd.getTitle();
        nativeAdData.description = feedAd.getDescription();
        nativeAdData.iconUrl = (feedAd.getIcon() == null ? null : feedAd.getIcon().getImageUrl());
        nativeAdData.buttonText = feedAd.getButtonText();
        return nativeAdData;
    }

    /**
     * Returns null without registering unless the inherited fetched flag is set and feedAd exists.
     * Otherwise it registers the views, reports the ad shown and returns the ad choices container.
     */
    @Override
    public View registerViewForInteraction(Context context, AdViewHolder viewHolder) {
        if (!fetched) {
            LOG.debug("Not fetched, cancel registerViewForInteraction");
            return null;
        }

        if (feedAd == null){
            return null;
        }

        // 可以被点击的view
        List<View> clickViewList = new ArrayList<>(Arrays.asList(viewHolder.clickableViews));
        ViewGroup adContainer = viewHolder.adChoicesContainer;

        if (viewHolder.privacyContainer != null) {
            // When findAdChoicesIcon finds an ImageView in the privacy container, that icon is
            // also made clickable.
            ImageView pangleLogo = findAdChoicesIcon(viewHolder.privacyContainer);
            if (pangleLogo != null) {
                clickViewList.add(pangleLogo);
            }
        }


        // The same list is passed as both clickable and creative views.
        feedAd.registerViewForInteraction(adContainer, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            // Ordinary clicks and creative clicks are both forwarded as onAdClicked, so the
            // framework sees one kind of click; callbacks with a null ad are ignored.
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    LOG.debug("onAdClicked");
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    LOG.debug("onAdCreativeClick");
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    LOG.debug("onAdShow");
                }
            }
        });

        // onAdShown comes from this registration step, not from the SDK's onAdShow, which only
        // logs.
        listener.onAdShown();
        return viewHolder.adChoicesContainer;
    }

    @Override
    public void release(Context context) {
        if (adNative != null) {
            adNative = null;
        }
        if (feedAd != null) {
            feedAd = null;
        }
        // This class's references are cleared before the base release runs.
        super.release(context);
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    /**
     * Returns the first image's URL only when feedAd exists, its image list is non-empty and the
     * first image is non-null and valid; every other case gives null.
     */
    @Override
    public String getMainImageUrl() {
        TTNativeAd ad = feedAd;
        if (ad == null) {
            return null;
        }

        if (ad.getImageList() == null || ad.getImageList().isEmpty()) {
            return null;
        }

        TTImage mainImage = ad.getImageList().get(0);
        if (mainImage == null || !mainImage.isValid()) {
            return null;
        }

        return mainImage.getImageUrl();
    }


    @Override
    public long getCacheDuration() {
        // 45*60*1000 gives 2,700,000 ms, a 45-minute cache lifetime.
        return 45 * 60 * 1000;
    }
}
