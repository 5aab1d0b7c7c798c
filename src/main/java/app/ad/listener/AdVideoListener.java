/*
 * Load listener that adds shown and closed callbacks to load, click, impression and error.
 */
package app.ad.listener;

public interface AdVideoListener extends AdLoadListener {
    /** 广告开始播放 */
    void onAdShown();

    /** 广告关闭 */
    void onAdClosed();
}
