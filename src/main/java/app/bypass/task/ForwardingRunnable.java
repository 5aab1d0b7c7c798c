package app.bypass.task;

/**
 * Starts a connect on the presenter held by the callback. The presenter is read when this
 * runs.
 */
public final class ForwardingRunnable implements Runnable {
    public final VpnCallbackImpl target;

    @Override
    public final void run() {
        this.target.presenter.connect();
    }

    public ForwardingRunnable(VpnCallbackImpl target) {
        this.target = target;
    }
}
