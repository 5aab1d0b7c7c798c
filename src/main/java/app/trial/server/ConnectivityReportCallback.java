/*
 * Logs the reply to an asynchronous connectivity or heartbeat request. A response is logged by
 * status code and closed. A failure is logged and recorded in Crashlytics with the server and
 * connection ids, each replaced by "unknown" when null.
 */
package app.trial.server;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback for the network connectivity report. reporter is accepted but not stored.
 * HeartbeatManager uses it too, so heartbeat failures are logged under "reportNetworkConnectivity"
 * messages.
 */
public class ConnectivityReportCallback implements Callback {

    public final VpnConfig server;
    public final ConnectionInfo connection;

    public ConnectivityReportCallback(VpnReporter reporter, VpnConfig server, ConnectionInfo connection) {
        this.server = server;
        this.connection = connection;
    }

    @Override
    public void onResponse(Call call, Response response) {
        VpnReporter.LOG.debug(
                "reportNetworkConnectivity response, code: "
                        + response.code()
                        + ", body: "
                        + response.body());
        // Closing hands the connection back to OkHttp.
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        VpnReporter.LOG.error("Fail to reportNetworkConnectivity, serverId: " + (server != null ? server.id : "unknown"), e);
        // No connection state goes into this message because this callback is built without one,
        // and the IOException stays attached as the cause.
        FirebaseCrashlytics.getInstance()
                .recordException(new Exception("Fail to reportNetworkConnectivity, server_id:" + (server != null ? server.id : "unknown") + ", connection_id: " + (connection != null ? connection.id : "unknown"), e));
    }
}
