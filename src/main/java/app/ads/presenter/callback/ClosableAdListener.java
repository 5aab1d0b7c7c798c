/*
 * Marks listeners that handle ad closing; it re-declares onAdClosed and adds nothing else.
 */
package app.ads.presenter.callback;

public interface ClosableAdListener extends AdEventListener {

    @Override
    void onAdClosed();

}
