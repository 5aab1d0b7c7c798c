package app.ad.listener;

/**
 * 插屏广告Listener
 */
public interface AdInterstitialListener extends AdLoadListener {
}
