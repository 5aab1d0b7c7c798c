/*
 * Reports a request that produced no usable body with status 1 and error code 0.
 * QueryFailedNotifier sends the same values, so the callback cannot tell the two cases apart.
 */
package app.trial.server;

public final class NetworkErrorNotifier implements Runnable {

    public final ConnectionManager.ConnectionCallback callback;

    public NetworkErrorNotifier(ConnectionManager.ConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ConnectionManager.ConnectionResult result = new ConnectionManager
                .ConnectionResult(1, 0, null);
        callback.onConnectResult(false, null, result);
    }
}
