/*
 * Empty marker interface that declares no methods for implementers.
 */
package app.ad.listener;

public interface AdTrackable {
}
