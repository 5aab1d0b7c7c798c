package app.ad.api;

/**
 * 标记接口
 */
public interface AdRequestMarker {

}
