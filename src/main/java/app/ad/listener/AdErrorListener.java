package app.ad.listener;

/**
 * 错误回调
 */
public interface AdErrorListener extends AdEventListener {

}
