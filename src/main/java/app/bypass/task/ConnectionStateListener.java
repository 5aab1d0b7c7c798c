/*
 * Reacts to the outcome of a connection attempt: it updates the view, sends an asynchronous GET to
 * the report_connected endpoint with server, connection and success parameters, and logs analytics
 * events. On success it also schedules a network test one second later on the presenter's handler
 * and records the trial start time the first time a connection succeeds.
 */
package app.bypass.task;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.HttpUrl;

import java.util.HashMap;

import app.core.prefs.AppPreferences;
import app.trial.server.ConnectedReportCallback;
import app.trial.server.VpnReporter;
import app.list.contract.ServerListView;
import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;

import lib.common.track.Analytics;

import net.api.host.config.LanguageTags;

import vpn.xnetwork.main.ui.presenter.HomePresenter;

public class ConnectionStateListener implements VpnManager.VpnEventListener {

    public final HomePresenter presenter;

    public ConnectionStateListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionStateChanged(VpnConfig config, ConnectionInfo connectionInfo, VpnManager.ConnectionState state) {
        final ServerListView view = presenter.view;
        // Nothing is shown or reported once the presenter has no view, since the view is also the
        // source of the Context.
        if(view == null) return;
        view.showConnectResult(config, state);

        // Report the connection result to the server.
        VpnReporter reporter = VpnReporter.getInstance();
        Context context = view.getContext();
        // The URL is the API base URL for this context plus the path; the shared parameters are
        // added before the per-call ones.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(LanguageTags.getApiBaseUrl(context) + "/report_connected").newBuilder();
        VpnReporter.addCommonParams(context, urlBuilder);
        // A missing config or connection info is sent as the literal "unknown" rather than
        // omitted.
        urlBuilder.addQueryParameter("server_id", config != null ? config.id : "unknown");
        urlBuilder.addQueryParameter("connection_id", connectionInfo != null ? connectionInfo.id : "unknown");
        VpnManager.ConnectionState connected = VpnManager.ConnectionState.Connected;
        // Sends "true" only for the Connected state; any other state sends "false".
        urlBuilder.addQueryParameter("connected", String.valueOf(state == connected));
        HttpUrl url = urlBuilder.build();
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Analytics.getInstance().logEvent(state == connected ? "report_connected_yes" : "report_connected_no", null);
        // Enqueued rather than executed, so this method returns at once; ConnectedReportCallback
        // handles the response, and the Firebase Performance wrapper records the request.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new ConnectedReportCallback(reporter, config, connectionInfo, state));

        if (state == connected) {
            NetworkTestStarter tester = new NetworkTestStarter(this, config, connectionInfo);
            // The network test runs 1000 ms later on the presenter's handler.
            presenter.handler.postDelayed(tester, 1000L);

            // A stored start time of zero or less means no trial has begun, so only the first
            // successful connection sets it and later ones leave it unchanged.
            if (AppPreferences.getTrialStartTime(view.getContext()) <= 0L) {
                // Start trial.
                AppPreferences.setTrialStartTime(view.getContext(), System.currentTimeMillis());

                Analytics.getInstance().logEvent("trial_time_begin", null);
            }

            Analytics analytics = Analytics.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("name", config.name);
            analytics.logEvent("vpn_server_connected", params);
        } else {
            Analytics.getInstance().logEvent("connect_vpn_server_failed", null);
        }

    }
}
