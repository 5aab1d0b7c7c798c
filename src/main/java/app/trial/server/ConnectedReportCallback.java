/*
 * Handles the reply to the asynchronous connected report. A response is logged with its status
 * code and then closed. A network failure is logged and sent to Crashlytics as a wrapped exception
 * that carries the server id, the connection id and the connection state. The constructor keeps
 * server, connection and state for those messages and does not keep its reporter argument.
 */
package app.trial.server;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ConnectedReportCallback implements Callback {

    /**
     * May be null; the messages print "unknown" in place of a null server or connection id.
     */
    public final VpnConfig server;
    public final ConnectionInfo connection;
    public final VpnManager.ConnectionState state;

    public ConnectedReportCallback(VpnReporter reporter, VpnConfig server, ConnectionInfo connection,
                                   VpnManager.ConnectionState state) {
        this.server = server;
        this.connection = connection;
        this.state = state;
    }

    @Override
    public void onResponse(Call call, Response response) {
        VpnReporter.LOG.debug(
                "ReportConnected response, code: "
                        + response.code()
                        + ", body: "
                        + response.body());
        // Closing releases the response body and hands its connection back to OkHttp.
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        VpnReporter.LOG.error("Fail to reportConnected, serverId: " + (server != null ? server.id : "unknown"), e);
        // The IOException is passed as the cause, so Crashlytics keeps its stack trace next to the
        // identifying ids.
        FirebaseCrashlytics.getInstance()
                .recordException(
                        new Exception(
                                "Fail to reportConnected, server_id:"
                                        + (server != null ? server.id : "unknown")
                                        + ", connection_id: "
                                        + (connection != null ? connection.id : "unknown")
                                        + ", state: "
                                        + state,
                                e));
    }
}
