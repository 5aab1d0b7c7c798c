package applovin.provider2;

import android.view.View;

import lib.common.core.ads.provider.NativeAdProvider;

/**
 * A click both opens the ad target and records an impression.
 */
public class NativeAdClickListener implements View.OnClickListener {

    public final ApplovinNativeAdProvider adProvider;

    public NativeAdClickListener(ApplovinNativeAdProvider adProvider) {
        this.adProvider = adProvider;
    }

    @Override
    public void onClick(View view) {
        // nativeAd must still be set when the click arrives. destroy detaches these listeners
        // after a fetch, which prevents later clicks.
        // Redirect to the ad url
        adProvider.nativeAd.launchClickTarget(adProvider.appContext);
        // treated as an impression
        adProvider.nativeAd.trackImpression(new ImpressionPostbackListener(adProvider));
        ApplovinNativeAdProvider.log.info("onAdClick");
        ((NativeAdProvider.NativeAdProviderListener) adProvider.callback).onAdClicked();
    }
}
