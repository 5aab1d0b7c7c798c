package app.ad.listener;

/**
 * 全屏广告Listener
 */
public interface AdFullscreenListener extends AdLoadListener {

    /**
     * 广告关闭时回调
     */
    void onAdClosed();

    /**
     * 用户获得奖励时回调
     */
    void onRewarded();

}
