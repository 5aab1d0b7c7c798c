/*
 * Asks the server for the connection settings of one VPN server and reports the outcome to a
 * ConnectionCallback. run makes a blocking HTTP GET and parses the body as JSON. It then ends in
 * one of four ways: a network or parse failure, a server error code, an unparsable config, or a
 * ConnectionInfo. Every ending posts its callback through connectionManager.handler, so the
 * callback runs on that handler's thread and not on the worker thread. Failures use the small
 * notifier Runnables in this package, each of which builds a ConnectionResult.
 */
package app.trial.server;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;
import lib.common.core.Logger;
import lib.common.track.Analytics;
import net.api.host.config.LanguageTags;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * query connection info from server.
 */
public final class ConnectionInfoQueryTask implements Runnable {

    public final ConnectionManager connectionManager;
    public final Context context;
    public final VpnConfig server;
    public final ConnectionManager.ConnectionCallback callback;

    public ConnectionInfoQueryTask(ConnectionManager connectionManager, Context context, VpnConfig server,
                            ConnectionManager.ConnectionCallback callback) {
        this.connectionManager = connectionManager;
        this.context = context;
        this.server = server;
        this.callback = callback;
    }

    @Override
    public void run() {
        Objects.requireNonNull(connectionManager);

        Objects.requireNonNull(VpnReporter.getInstance());
        // The URL is the base URL for the context plus /connection_info, the shared query
        // parameters added by VpnReporter, and the server_id of the server being connected.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(LanguageTags.getBaseUrl(context) + "/connection_info").newBuilder();
        VpnReporter.addCommonParams(context, urlBuilder);
        urlBuilder.addQueryParameter("server_id", server.id);
        HttpUrl url = urlBuilder.build();
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Analytics.getInstance().sendEvent("query_connection_info", null);
        Call call = client.newCall(request);

        VpnReporter.ContactPaymentResult response;
        try {
            // execute blocks until the response arrives, so run must be called off the main
            // thread. The HTTP status is not checked, so any response whose body parses as JSON
            // counts as success, including error statuses.
            ResponseBody body = FirebasePerfOkHttpClient.execute(call).body();
            if (body != null) {
                String bodyString = body.string();
                VpnReporter.LOG.info("bodyString length: " + bodyString.length());
                response = new VpnReporter.ContactPaymentResult(true, new JSONObject(bodyString), null);
            } else {
                VpnReporter.LOG.d("response body is null!");
                response = new VpnReporter.ContactPaymentResult(false, null, null);
            }
        } catch (IOException | JSONException e) {
            VpnReporter.LOG.e("Fail to queryConnectionInfo", e);
            response = new VpnReporter.ContactPaymentResult(false, null, null);
        }

        // A failed request or a missing body ends here with NetworkErrorNotifier, before any JSON
        // is read.
        if (!response.success) {
            // network failure, or null response.
            connectionManager.handler.post(new NetworkErrorNotifier(callback));
            return;
        }

        JSONObject json = response.json;

        try {
            // An error_code key marks the body as an error, whatever else it holds. error_message
            // must also be present, or getString throws and the outer catch posts
            // QueryFailedNotifier.
            if (json.has("error_code")) {
                int status;
                // this response is an error
                int errorCode = json.getInt("error_code");
                String errorMsg = json.getString("error_message");
                ConnectionManager.LOG.d("ErrorCode: " + errorCode + ", ErrorMsg: " + errorMsg);
                // Three codes map to their own status and all other codes share status 6. For
                // example, error_code 401002 posts ErrorCodeNotifier with status 3 and error code
                // 401002.
                switch (errorCode) {
                    case 401001:
                        status = 2;
                        break;
                    case 401002:
                        status = 3;
                        break;
                    case 401003:
                        status = 4;
                        break;
                    default:
                        status = 6;
                        break;
                }
                connectionManager.handler.post(new ErrorCodeNotifier(callback, status, errorCode));
                return;
            }

            // this response is a connection config
            ConnectionInfo connectionInfo;
            Logger connectionInfoLog = ConnectionInfo.LOG;
            // A missing connection_id and a null provider both leave connectionInfo null, and the
            // check below turns that into ConnectionTimeoutNotifier.
            try {
                String connectionId = json.getString("connection_id");
                ConnectionInfo.JsonConfigInfoProvider provider = ConnectionInfo.JsonConfigInfoProvider.create(json);
                if (provider != null) {
                    connectionInfo = new ConnectionInfo(connectionId, provider);
                } else {
                    ConnectionInfo.LOG.d("Failed to get JsonConfigInfoProvider");
                    connectionInfo = null;
                }
            } catch (JSONException e) {
                ConnectionInfo.LOG.error(e);
                connectionInfo = null;
            }

            if (connectionInfo == null) {
                ConnectionManager.LOG.d("Fail to parse connectionConfig");
                connectionManager.handler.post(new ConnectionTimeoutNotifier(callback));
                return;
            }

            // deliver the parsed connection info on the handler's thread, like the failures
            final ConnectionInfo info = connectionInfo;
            // connectionInfo is assigned in several branches and so is not effectively final; the
            // final copy is what lets the lambda capture it.
            connectionManager.handler.post(() -> callback.onConnectResult(true, info, null));
        } catch (JSONException e) {
            // Only JSON errors from the error branch reach this catch, because the config parse
            // has its own catch.
            ConnectionManager.LOG.error(e);
            connectionManager.handler.post(new QueryFailedNotifier(callback));
        }
    }
}
