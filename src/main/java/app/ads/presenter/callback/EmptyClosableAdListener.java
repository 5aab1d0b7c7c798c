/*
 * Base closable listener that ignores onAdShown; every other event stays abstract.
 */
package app.ads.presenter.callback;

public abstract class EmptyClosableAdListener implements ClosableAdListener {

    @Override
    public void onAdShown() {
        // Ignore.
    }
}
