/*
 * Declares no methods itself and only nests Callback. Both Callback methods receive the asset url
 * and its AdAssetType.
 */
package app.ad.preload;

import ad.config.AdAssetType;

/**
 * 广告素材预加载监听器
 */
public interface AdPreloadListener {

    /**
     * 广告素材预加载回调
     */
    interface Callback {

        void onPreloadSuccess(String adRealUrl, AdAssetType adAssetType);

        void onPreloadFailure(String adRealUrl, AdAssetType adAssetType);
    }

}
