/*
 * Fetches one AppLovin native ad and exposes its texts and image URL to the framework's own layout
 * rather than an SDK view. loadAd reports loading and asks the SDK's native ad service for the
 * next ad; on the Handler's thread the first element of the result becomes nativeAd, and an empty
 * result is reported as an error. Once the provider is fetched, registerViewForInteraction
 * attaches a NativeAdClickListener to each clickable view and to an image found in the privacy
 * container, then notifies the owner. destroy detaches those listeners when fetched, drops the ad
 * and defers to the base class.
 */
package applovin.provider2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import lib.common.core.Logger;
import ad.provider.model.AdViewHolder;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.NativeAdProvider;
import lib.common.core.ads.provider.data.NativeAdData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplovinNativeAdProvider extends NativeAdProvider {
    public static final Logger log = Logger.forName("ApplovinNativeAdProvider");
    public Handler handler = new Handler();
    /**
     * Set only on the Handler's thread after a non-empty load and cleared by destroy; getImageUrl,
     * getAdData and the click listener all read it.
     */
    public AppLovinNativeAd nativeAd;
    /**
     * Kept so destroy can remove the click listeners that registerViewForInteraction set.
     */
    public List<View> clickViews;

    public ApplovinNativeAdProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
    }

    @Override
    public void loadAd() {
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(appContext);
        AppLovinNativeAdLoadListener adLoadListener = new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsFailedToLoad(final int errorCode) {
                // 加载失败
                log.warn("==> onAdFailedToLoad: " + errorCode);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String errorDesc;
                        // Codes 204 and -103 get a readable label: 204 gives "Error code: 204(no
                        // fill)", while an unlisted code such as 500 gives just "Error code: 500".
                        if (errorCode == 204) {
                            errorDesc = "no fill";
                        } else if (errorCode == -103) {
                            errorDesc = "no network";
                        } else {
                            errorDesc = null;
                        }
                        String message = "Error code: " + errorCode
                                + (errorDesc != null ? "(" + errorDesc + ")" : "");
                        ((NativeAdProviderListener) callback).onAdError(message);
                    }
                });
            }

            @Override
            public void onNativeAdsLoaded(final List<AppLovinNativeAd> list) {
                log.info("==> onAdLoaded");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first ad is kept; a null list, an empty list or a null first
                        // element is reported as "Native Ads is null".
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            nativeAd = list.get(0);
                            ((NativeAdProviderListener) callback).onAdLoaded();
                        } else {
                            ((NativeAdProviderListener) callback).onAdError("Native Ads is null");
                        }
                    }
                });
            }
        };
        ((NativeAdProviderListener) callback).onAdLoading();
        // onAdLoading is reported before the request, and both outcomes are posted later, so
        // loading is seen first.
        appLovinSdk.getNativeAdService().loadNextAd(adLoadListener);
    }

    @Override
    public String getImageUrl() {
        if (nativeAd == null) {
            // Null until a load has succeeded, and again after destroy.
            return null;
        }
        return nativeAd.getImageUrl();
    }

    @Override
    public NativeAdData getAdData() {
        // Unlike getImageUrl this does not check nativeAd for null, so it is meant to be called
        // only after a successful load.
        NativeAdData data = new NativeAdData();
        data.title = nativeAd.getTitle();
        data.caption = nativeAd.getCaptionText();
        data.description = nativeAd.getDescriptionText();
        data.iconUrl = nativeAd.getIconUrl();
        data.ctaText = nativeAd.getCtaText();
        return data;
    }

    @Override
    public boolean isNativeAd() {
        return true;
    }

    @Override
    public String getAdUnitId() {
        // No ad unit id is reported, matching loadAd, whose request names none.
        return null;
    }

    @Override
    public long getCacheTime() {
        // 3,600,000, twice what the interstitial and rewarded providers return.
        return 3600000L;
    }

    @Override
    public View registerViewForInteraction(Context currentContext, AdViewHolder adViewHolder) {
        // Nothing is registered and null is returned unless the provider is fetched and an ad is
        // held.
        if (!isFetched) {
            log.info("Not fetched, cancel registerViewForInteraction");
            return null;
        }

        if (nativeAd == null) {
            return null;
        }

        // Copied into an ArrayList because Arrays.asList is fixed-size and the privacy image may
        // be appended below.
        clickViews = new ArrayList<>(Arrays.asList(adViewHolder.clickableViews));
        // register privacy view
        ViewGroup privacyContainer = adViewHolder.privacyContainer;
        if (privacyContainer != null) {
            ImageView imageView = findImageView(privacyContainer);
            if (imageView != null) {
                clickViews.add(imageView);
            }
        }

        // register click listener
        if (clickViews != null) {
            // Each view gets its own listener instance, and each one points back at this provider
            // and its nativeAd.
            for (View view : clickViews) {
                view.setOnClickListener(new NativeAdClickListener(this));
            }
        }
        NativeAdProviderListener listener = (NativeAdProviderListener) callback;
        listener.owner.notifyListeners();
        // Returns the holder's existing ad-choices container; no new view is created.
        return adViewHolder.adChoicesContainer;
    }

    @Override
    public void destroy(Context currentContext) {
        // Listeners are detached only when fetched, matching registerViewForInteraction, which
        // attaches them only in that state.
        if (!isFetched) {
            log.info("Not loaded, cancel unregisterViewForInteraction");
        } else {
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(null);
                }
            }
        }
        if (nativeAd != null) {
            nativeAd = null;
        }
        // Local references are cleared before the base class runs its own cleanup.
        super.destroy(currentContext);
    }
}
