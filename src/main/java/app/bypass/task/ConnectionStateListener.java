package app.bypass.task;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import j.a0;
import j.t;

import java.util.HashMap;

import app.core.prefs.AppPreferences;
import app.trial.server.ConnectedReportCallback;
import app.trial.server.VpnReporter;
import app.list.contract.ServerListView;
import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;

import lib.common.track.Analytics;

import app.main.config.AppConfig;

import vpn.xnetwork.main.ui.presenter.HomePresenter;

/**
 * Handles VPN state changes by updating the view, reporting the result to the server and logging
 * analytics.
 */
public class ConnectionStateListener implements VpnManager.VpnEventListener {

    public final HomePresenter presenter;

    public ConnectionStateListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionStateChanged(VpnConfig config, ConnectionInfo connectionInfo, VpnManager.ConnectionState state) {
        final ServerListView view = presenter.view;
        // With no view attached, nothing is reported or logged for this state change.
        if(view == null) return;
        view.startTest(config, state);

        // Report the connection result to the server.
        VpnReporter reporter = VpnReporter.getInstance();
        Context context = view.getContext();
        t.a urlBuilder = t.l(AppConfig.getApiBaseUrl(context) + "/report_connected").k();
        VpnReporter.addCommonParams(context, urlBuilder);
        // A missing config or connection info is sent as "unknown" instead of skipping the report.
        urlBuilder.a("server_id", config != null ? config.id : "unknown");
        urlBuilder.a("connection_id", connectionInfo != null ? connectionInfo.id : "unknown");
        VpnManager.ConnectionState connected = VpnManager.ConnectionState.Connected;
        // This is "true" only for Connected. Every other state is sent as "false".
        urlBuilder.a("connected", String.valueOf(state == connected));
        t url = urlBuilder.b();
        j.x client = new j.x();
        a0.a requestBuilder = new a0.a();
        requestBuilder.f(url);
        a0 request = requestBuilder.b();
        Analytics.getInstance().logEvent(state == connected ? "report_connected_yes" : "report_connected_no", null);
        FirebasePerfOkHttpClient.enqueue(client.a(request), new ConnectedReportCallback(reporter, config, connectionInfo, state));

        if (state == connected) {
            NetworkTestStarter tester = new NetworkTestStarter(this, config, connectionInfo);
            // The network test starts one second after the connection comes up.
            presenter.handler.postDelayed(tester, 1000L);

            // The trial start is written only once, on the first connect when the stored value is
            // zero or negative.
            if (AppPreferences.getTrialStartTime(view.getContext()) <= 0L) {
                // Start trial.
                AppPreferences.setTrialStartTime(view.getContext(), System.currentTimeMillis());

                Analytics.getInstance().logEvent("trial_time_begin", null);
            }

            Analytics analytics = Analytics.getInstance();
            HashMap<String, String> params = new HashMap<>();
            // On a Connected event the config must be non-null, because its name is read here
            // without a check.
            params.put("name", config.name);
            analytics.logEvent("vpn_server_connected", params);
        } else {
            Analytics.getInstance().logEvent("connect_vpn_server_failed", null);
        }

    }
}
