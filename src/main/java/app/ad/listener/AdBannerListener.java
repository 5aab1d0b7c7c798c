package app.ad.listener;

/**
 * 横幅广告Listener
 */
public interface AdBannerListener extends AdLoadListener {
}
