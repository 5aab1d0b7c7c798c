/*
 * Adds no members to AdEventListener; an implementation needs only its six events.
 */
package app.ads.presenter.callback;

public interface ExtendedAdListener extends AdEventListener {

}
