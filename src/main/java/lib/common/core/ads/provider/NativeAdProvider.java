/*
 * Native providers route a successful load through dispatchLoaded, which collects a NativeAdData
 * from a getter chain, fills in missing text fields, keeps the data in nativeAdData and passes it
 * to an AdStateListener. Loading and view creation each run down a chain of overridable methods
 * that ends in a no-op or an abstract hook, so a subclass overrides the link that fits its vendor.
 * reportError sends errors to both the log and analytics.
 */
package lib.common.core.ads.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import ad.provider.model.AdPresenterEntity;
import ad.provider.model.AdRendererConfig;
import ad.provider.model.AdViewHolder;
import ad.provider.model.ProviderInfo;
import app.ad.listener.AdStateListener;
import lib.common.core.ads.provider.data.NativeAdData;
import lib.common.track.Analytics;

/**
 * Base of the native ad providers: the loaded ad is handed on as {@link NativeAdData} and bound
 * into the placement's views, or rendered in the provider's own layout.
 */
public abstract class NativeAdProvider extends AdProvider {

    /** Listener of the vendor renderers. */
    public AdListener adListener;

    /**
     * Video starts muted and card style is on unless a subclass or caller clears them; 16:9 is
     * off.
     */
    public boolean videoMuted = true;
    public boolean startMuted = true;
    public boolean useCardStyle = true;
    public boolean use16x9;

    /** Layout and view ids for providers that render in their own layout. */
    public int layoutResId;
    public AdRendererConfig rendererConfig;

    public NativeAdData nativeAdData;

    public NativeAdProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
    }

    @Override
    public ProviderCallback createCallback() {
        // Called from AdProvider's constructor, before this class's field initializers run, so the
        // defaults above are not yet set when it runs.
        return new NativeAdProviderListener();
    }

    public void setListener(AdStateListener listener) {
        adCallback = listener;
    }

    @Override
    public void loadAd(Context context) {
        // The context is dropped here; the chain loadAd, loadNativeAd, onLoadAd ends in a no-op,
        // so a subclass must override one link to start a request.
        loadAd();
    }

    public void loadAd() {
        loadNativeAd();
    }

    public void loadNativeAd() {
        onLoadAd();
    }

    public void onLoadAd() {
    }

    @Override
    public void dispatchLoaded() {
        // The getter chain returns null by default, and in that case the listener receives null.
        NativeAdData data = buildAdData();
        if (data != null) {
            if (data.callToAction == null) {
                // Example: a null callToAction with a null buttonText and a ctaText of "Install"
                // gives callToAction "Install"; a non-null buttonText takes precedence.
                data.callToAction = data.buttonText != null ? data.buttonText : data.ctaText;
            }
            if (data.description == null) {
                // Only a null description is replaced by the caption.
                data.description = data.caption;
            }
        }
        nativeAdData = data;
        // Unlike the base version, this override never calls onAdLoaded; only an AdStateListener
        // hears of the load.
        if (adCallback instanceof AdStateListener) {
            ((AdStateListener) adCallback).onAdResult(data);
        }
    }

    public boolean hasCustomLayout() {
        // True only for a subclass that overrides isSelfRendering.
        return isSelfRendering();
    }

    public boolean isSelfRendering() {
        return false;
    }

    public void refreshLayout() {
        prepareRenderers();
    }

    public void prepareRenderers() {
    }

    public void bindPresenterInfo(Context context, AdPresenterEntity presenterInfo) {
        onAdEvent(context, presenterInfo);
    }

    public void onAdEvent(Context context, AdPresenterEntity presenterInfo) {
    }

    /** The ad's view, from the placement's views when a holder is given. */
    public View createView(Context context, AdViewHolder viewHolder) {
        // Calls down to the abstract registerViewForInteraction, which every concrete native
        // provider supplies.
        return processViews(context, viewHolder);
    }

    public View processViews(Context context, AdViewHolder viewHolder) {
        return registerViewForInteraction(context, viewHolder);
    }

    public abstract View registerViewForInteraction(Context context, AdViewHolder viewHolder);

    public NativeAdData buildAdData() {
        return getAdData();
    }

    public NativeAdData getAdData() {
        return getNativeAdData();
    }

    public NativeAdData getNativeAdData() {
        return getNativeAdOptions();
    }

    public NativeAdData getNativeAdOptions() {
        return null;
    }

    /**
     * The getter chains below end in neutral defaults (0, null, false), so a subclass overrides
     * only what its vendor provides.
     */
    public float getMediaAspectRatio() {
        return getAspectRatio();
    }

    public float getAspectRatio() {
        return 0;
    }

    public String getMainImageUrl() {
        return getImageUrl();
    }

    public String getImageUrl() {
        return null;
    }

    public boolean isVideoAd() {
        return isNativeAd();
    }

    public boolean isNativeAd() {
        return false;
    }

    public boolean isRefreshable() {
        return false;
    }

    public long getRefreshInterval() {
        return 0;
    }

    public boolean isAutoRefresh() {
        return false;
    }

    public String getPrivacyUrl() {
        return null;
    }

    public String getSubtype() {
        return null;
    }

    public boolean isCacheable() {
        return false;
    }

    /** The first ImageView in the container (the ad choices icon), or null. */
    public ImageView findAdChoicesIcon(ViewGroup container) {
        // Depth-first pre-order search: a child's whole subtree is searched before its next
        // sibling, so an ImageView nested in child 0 is returned ahead of a direct ImageView at
        // child 1. A null container or no match gives null.
        if (container == null) {
            return null;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ImageView) {
                return (ImageView) child;
            }
            if (child instanceof ViewGroup) {
                ImageView found = findAdChoicesIcon((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public ImageView findImageView(ViewGroup container) {
        return findAdChoicesIcon(container);
    }

    public void reportError(String event, String message) {
        LOG.error(event + ": " + message + ", " + providerInfo);
        Map<String, String> params = new HashMap<>();
        // A null or empty message is sent as an empty string, so the event always carries the key.
        params.put("message", TextUtils.isEmpty(message) ? "" : message);
        // String.valueOf turns a null ProviderInfo into "null" instead of throwing.
        params.put("provider", String.valueOf(providerInfo));
        Analytics.getInstance().sendEvent(event, params);
    }

    public class NativeAdProviderListener extends ProviderCallback {
    }
}
