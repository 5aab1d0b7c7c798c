/*
 * Adds no methods; implementers supply only AdReadyListener's onReady.
 */
package app.ad.api;

public interface AdReadyNotifier extends AdReadyListener {

}
