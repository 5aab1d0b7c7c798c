/*
 * The caller hands in the container and the error listener. getAdView returns that container
 * itself, and showAd only records the shown state through the parent's markShown.
 */
package lib.common.core.ads.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ad.provider.model.ProviderInfo;
import app.ad.listener.AdErrorListener;

/**
 * Base of the splash ad providers: the ad is shown in a container the splash screen hands in.
 */
public abstract class SplashAdProvider extends AdProvider {

    public ViewGroup adContainer;

    public SplashAdProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public void setSplashAdCallback(AdErrorListener listener) {
        adCallback = listener;
    }

    /**
     * Returns the container, not a view made from the ad; it is null until setAdContainer is
     * called.
     */
    public View getAdView() {
        return adContainer;
    }

    public void showAd() {
        markAdShown();
    }

    public void markAdShown() {
        markShown();
    }
}
