/*
 * Reports a failure to read the server's error reply with status 1 and code 0, the same values
 * NetworkErrorNotifier sends.
 */
package app.trial.server;

public final class QueryFailedNotifier implements Runnable {

    public final ConnectionManager.ConnectionCallback callback;

    public QueryFailedNotifier(ConnectionManager.ConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ConnectionManager.ConnectionResult result = new ConnectionManager
                .ConnectionResult(1, 0, null);
        callback.onConnectResult(false, null, result);
    }
}
