/*
 * Banner-style providers share the event sink built in AdProvider, reach it as adListener and
 * build it as a BannerAdListener. The view getters createBannerView, createAdView, getAdView and
 * getView call down to a null result, so a subclass overrides whichever link it needs and the
 * outer ones still reach it.
 */
package lib.common.core.ads.provider;

import android.content.Context;
import android.view.View;

import ad.provider.model.ProviderInfo;
import app.ad.listener.AdFullListener;

/**
 * Base of the providers whose ad is a view (banner, MREC).
 */
public abstract class AbstractBannerProvider extends AdProvider {

    public interface AdSizeListener {
        void onAdSizeChanged(int width, int height);
    }

    /** Takes the ad view as soon as the provider has built it. */
    public interface ViewHook {
        void showView(View view);
    }

    /** The event sink, as some banner providers name it. */
    public ProviderCallback adListener;

    public AdSizeListener sizeListener;
    public ViewHook viewHook;
    public volatile boolean timedOut;

    /** Width and height the container offers, in px; 0 = unknown. */
    public int width;
    public int height;

    public AbstractBannerProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
        // The sink already exists because AdProvider's constructor built it through
        // createCallback; this alias points to that same object.
        adListener = callback;
    }

    @Override
    public ProviderCallback createCallback() {
        // Runs inside AdProvider's constructor, before this class's fields are set, so it must not
        // depend on them.
        return new BannerAdListener();
    }

    /**
     * An AdFullListener receives loads, clicks and closes from the sink, unless it also implements
     * AdLoadListener, which is matched first for loads and clicks.
     */
    public void setListener(AdFullListener listener) {
        adCallback = listener;
    }

    public View createBannerView(Context context) {
        return createAdView(context);
    }

    public View createAdView(Context context) {
        return getAdView(context);
    }

    public View getAdView(Context context) {
        return getView(context);
    }

    public View getView(Context context) {
        return null;
    }

    public boolean hasCustomLayout() {
        return false;
    }

    public boolean isCloseButtonHidden() {
        return false;
    }

    public boolean isAutoRefresh() {
        return false;
    }

    public boolean isViewBased() {
        return true;
    }

    public boolean isVideoAd() {
        return false;
    }

    public boolean isInterstitial() {
        return false;
    }

    public class AdProviderCallback extends ProviderCallback {
    }

    public class BannerHandle extends AdProviderCallback {
    }

    public class BannerAdListener extends BannerHandle {
    }
}
