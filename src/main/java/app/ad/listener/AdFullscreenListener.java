package app.ad.listener;

/**
 * 全屏广告Listener
 */
public interface AdFullscreenListener extends AdLoadListener {

    /**
     * 广告播放时回调
     */
    void onAdPlayed();

    /**
     * 广告关闭时回调
     */
    void onAdDismissed();

}
