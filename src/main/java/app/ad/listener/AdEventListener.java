package app.ad.listener;

/**
 * 广告事件监听器
 */
public interface AdEventListener {

    /**
     * 广告展示回调
     */
    void onAdImpression();

    /**
     * 广告错误回调
     */
    void onAdError(String errorMsg);
}
