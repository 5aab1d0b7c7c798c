/*
 * Adds load-success, close and click callbacks to the impression and error ones.
 */
package app.ad.listener;

public interface AdFullListener extends AdEventListener {

    /**
     * 广告加载成功回调
     */
    void onAdLoaded();

    /**
     * 广告消失接口
     */
    void onAdClosed();

    /**
     * 广告点击接口
     */
    void onAdClicked();
}
