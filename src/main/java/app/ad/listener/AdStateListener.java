package app.ad.listener;

import lib.common.core.ads.provider.data.NativeAdData;

/**
 * 广告Listener
 */
public interface AdStateListener extends AdEventListener {

    /**
     * 广告结果回调
     *
     * @param result 结果实体类
     */
    void onAdResult(NativeAdData result);

    /**
     * 广告点击回调
     */
    void onAdClicked();

    /**
     * 广告过期回调
     */
    default void onAdExpired() {
    }

    /**
     * 广告关闭回调
     */
    void onAdClosed();
}
