/*
 * Tests whether the network works through the current connection and reports the result. It makes
 * a blocking GET to a test URL taken from remote config and counts only a 2xx response as success.
 * It then sends that verdict, with server and connection ids, to the API's report endpoint
 * asynchronously and logs an analytics event. Because the first request blocks, NetworkTestStarter
 * runs it on its own thread.
 */
package app.bypass.task;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.io.IOException;

import app.trial.server.ConnectivityReportCallback;
import app.trial.server.VpnReporter;
import app.list.contract.ServerListView;
import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;
import net.api.host.config.LanguageTags;
import lib.common.config.RemoteConfig;
import lib.common.track.Analytics;

import vpn.xnetwork.main.ui.presenter.HomePresenter;

public final class NetworkConnectivityReporter implements Runnable {
    public final HomePresenter homePresenter;
    public final ServerListView view;
    public final VpnConfig serverInfo;
    public final ConnectionInfo connectionInfo;

    @Override
    public final void run() {
        RemoteConfig config = RemoteConfig.getInstance();
        // The URL comes from remote config with a built-in fallback; if the string cannot be
        // parsed, testUrl is null, no request is made and the result stays failure.
        HttpUrl testUrl = HttpUrl.parse(config.getString(config.buildKey("app", "ConnectionTestUrl"), "https://www.apple.com"));
        boolean success = false;
        if (testUrl != null) {
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(testUrl);
            Call call = client.newCall(requestBuilder.build());
            try {
                // execute blocks until a response arrives or the call fails; the Firebase
                // Performance wrapper records the request's network metrics.
                int code = FirebasePerfOkHttpClient.execute(call).code();
                // Only codes 200 to 299 count, so for example a 404 or a 503 reports failure.
                if (code >= 200 && code < 300) {
                    success = true;
                }
            } catch (IOException e) {
                // A network error is logged and reported as failure instead of stopping the
                // report.
                HomePresenter.LOG.error(e);
            }
        }
        VpnReporter reporter = VpnReporter.getInstance();
        Context context = view.getContext();
        VpnReporter.LOG.debug("==> reportNetworkConnectivity, isSuccess: " + success
                + ", serverId: " + (serverInfo != null ? serverInfo.id : "unknown")
                + ", connectionId: " + (connectionInfo != null ? connectionInfo.id : "unknown"));
        HttpUrl.Builder reportUrlBuilder = HttpUrl.parse(LanguageTags.getApiBaseUrl(context) + "/report_network_connectivity").newBuilder();
        VpnReporter.addCommonParams(context, reportUrlBuilder);
        // Missing server or connection info is sent as unknown, matching what the debug log above
        // prints.
        reportUrlBuilder.addQueryParameter("server_id", serverInfo != null ? serverInfo.id : "unknown");
        reportUrlBuilder.addQueryParameter("connection_id", connectionInfo != null ? connectionInfo.id : "unknown");
        reportUrlBuilder.addQueryParameter("network_connectivity", success ? "success" : "failure");
        HttpUrl reportUrl = reportUrlBuilder.build();
        OkHttpClient reportClient = new OkHttpClient();
        Request.Builder reportRequestBuilder = new Request.Builder();
        reportRequestBuilder.url(reportUrl);
        // enqueue sends the report on OkHttp's own threads, so this method returns without
        // waiting; ConnectivityReportCallback handles the response.
        FirebasePerfOkHttpClient.enqueue(reportClient.newCall(reportRequestBuilder.build()), new ConnectivityReportCallback(reporter, serverInfo, connectionInfo));
        // The event parameter is the string true or false.
        Analytics.getInstance().sendEvent("network_connectivity", Analytics.Params.of(String.valueOf(success)));
    }

    public NetworkConnectivityReporter(HomePresenter homePresenter, ServerListView view, VpnConfig serverInfo, ConnectionInfo connectionInfo) {
        this.homePresenter = homePresenter;
        this.view = view;
        this.serverInfo = serverInfo;
        this.connectionInfo = connectionInfo;
    }
}
