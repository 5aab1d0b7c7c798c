/*
 * Reports a failed connection to the callback with status 5, error code 301003 and no
 * ConnectionInfo. ConnectionInfoQueryTask posts it when the returned config cannot be parsed, and
 * the callback must be non-null.
 */
package app.trial.server;

public final class ConnectionTimeoutNotifier implements Runnable {

    public final ConnectionManager.ConnectionCallback callback;

    public ConnectionTimeoutNotifier(ConnectionManager.ConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ConnectionManager.ConnectionResult result = new ConnectionManager
                .ConnectionResult(5, 301003, null);
        callback.onConnectResult(false, null, result);
    }
}
