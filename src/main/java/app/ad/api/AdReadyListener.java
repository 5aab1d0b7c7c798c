/*
 * Single-method callback: onReady takes no arguments and returns nothing.
 */
package app.ad.api;

public interface AdReadyListener {

    // 广告就绪回调

    void onReady();

}
