/*
 * Callbacks a renderer fires: loaded, error with a status, impression, click.
 */
package lib.common.core.ads.provider;

/**
 * Events of a native ad rendered by a vendor renderer.
 */
public interface AdListener {

    void onAdLoaded();

    void onAdError(String status);

    void onAdImpression();

    void onAdClick();
}
