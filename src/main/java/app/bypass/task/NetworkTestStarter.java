/*
 * Decides whether to run a network connectivity test and, if so, starts a
 * NetworkConnectivityReporter on a new thread. It does nothing when the view is gone, the device
 * has no network, or the VPN manager reports not connected. It runs the test only when the remote
 * flag is on.
 */
package app.bypass.task;

import app.list.contract.ServerListView;
import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;
import lib.common.config.RemoteConfig;
import lib.core.common.util.ConfigUtils;

import vpn.xnetwork.main.ui.presenter.HomePresenter;

public final class NetworkTestStarter implements Runnable {
    public final ConnectionStateListener listener;
    public final VpnConfig serverInfo;
    public final ConnectionInfo connectionInfo;

    @Override
    public final void run() {
        HomePresenter homePresenter = listener.presenter;
        ServerListView view = homePresenter.view;
        if (view != null) {
            if (!ConfigUtils.isNetworkAvailable(view.getContext())) {
                HomePresenter.LOG.debug("No network!");
            } else {
                VpnManager vpnManager = homePresenter.vpnManager;
                // A null vpnManager is not treated as disconnected; the check falls through to the
                // remote flag.
                if (vpnManager != null && !vpnManager.isConnected()) {
                    HomePresenter.LOG.debug("Not connected");
                } else if (RemoteConfig.getInstance().getBoolean("app", "NetworkConnectivityTest", false)) {
                    // Each run starts a fresh thread because the reporter makes a blocking HTTP
                    // call.
                    new Thread(new NetworkConnectivityReporter(homePresenter, view, serverInfo, connectionInfo)).start();
                }
            }
        }
    }

    public NetworkTestStarter(ConnectionStateListener listener, VpnConfig serverInfo, ConnectionInfo connectionInfo) {
        this.listener = listener;
        this.serverInfo = serverInfo;
        this.connectionInfo = connectionInfo;
    }
}
