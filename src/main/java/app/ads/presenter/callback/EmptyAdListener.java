/*
 * Base listener that ignores impression and shown events and leaves the other four abstract.
 */
package app.ads.presenter.callback;

public abstract class EmptyAdListener implements AdEventListener {

    @Override
    public void onAdImpression() {
        // Ignore.
    }

    @Override
    public void onAdShown() {
        // Ignore.
    }

}
