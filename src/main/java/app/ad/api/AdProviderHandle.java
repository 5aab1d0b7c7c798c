package app.ad.api;

/**
 * 广告句柄
 */
public interface AdProviderHandle {

}
