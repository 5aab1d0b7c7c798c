package app.ad.listener;

/**
 * 加载广告
 */
public interface AdLoadListener extends AdEventListener {

    /**
     * 广告加载成功回调
     */
    void onAdLoaded();

    /**
     * 广告点击回调
     */
    void onAdClicked();
}
