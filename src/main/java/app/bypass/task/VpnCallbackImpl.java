/*
 * Handles disconnect events. On start the view shows the disconnecting state. On each state change
 * it shows the result, reports to the server when the state is Disconnected, and posts a follow-up
 * runnable one second later on the presenter's handler.
 */
package app.bypass.task;

import android.content.Context;

import app.trial.server.VpnReporter;
import app.list.contract.ServerListView;
import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;

import vpn.xnetwork.main.ui.presenter.HomePresenter;

/**
 * Call back for connect flow with VPN service.
 */

public class VpnCallbackImpl implements VpnManager.VpnCallback {

    public final HomePresenter presenter;

    public VpnCallbackImpl(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStarted(VpnConfig config) {
        final ServerListView view = presenter.view;
        // Returns without effect when the presenter no longer has a view.
        if (view == null) return;

        view.showDisconnecting(config);
    }

    /**
     * Called when the connection state changed.
     */
    @Override
    public void onStateChanged(VpnConfig config, ConnectionInfo connectionInfo, VpnManager.ConnectionState state) {
        final ServerListView view = presenter.view;
        if (view == null) return;

        view.showDisconnectResult(config, state);

        // Only the Disconnected state is reported; other states only update the view.
        if(state == VpnManager.ConnectionState.Disconnected) {
            // Report the disconnection to the server.
            VpnReporter reporter = VpnReporter.getInstance();
            Context context = view.getContext();
            reporter.reportDisconnected(context, config, connectionInfo);
        }

        // Posted after every state change, not only Disconnected; the runnable receives this
        // callback.
        ForwardingRunnable reconnectionTester = new ForwardingRunnable(this);
        presenter.handler.postDelayed(reconnectionTester, 1000L);
    }
}
