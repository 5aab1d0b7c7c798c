/*
 * Passes a server error to the callback as a failed result that carries the mapped status and the
 * raw server code, for example status 3 with code 401002 from ConnectionInfoQueryTask.
 */
package app.trial.server;

public final class ErrorCodeNotifier implements Runnable {

    public final ConnectionManager.ConnectionCallback callback;
    public final int statusCode;
    public final int errorCode;

    public ErrorCodeNotifier(ConnectionManager.ConnectionCallback callback, int statusCode, int errorCode) {
        this.callback = callback;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        ConnectionManager.ConnectionResult result = new ConnectionManager.ConnectionResult(statusCode,
                errorCode, null);
        callback.onConnectResult(false, null, result);
    }
}
