/*
 * Handles the result of a connect request: on failure it shows the error, and on success it either
 * asks the user for VPN permission or prepares the presenter's shared VpnManager and starts the
 * tunnel on a new thread. The state it reads and writes is the presenter's view and VpnManager and
 * the ConfigCache tunnel map. A ConnectionStateListener built here is handed to the connect task
 * for the later state changes.
 */
package app.bypass.task;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import com.wireguard.android.backend.GoBackend;

import app.trial.server.ConnectionManager;
import app.list.contract.ServerListView;
import app.vpn.BackendLogSink;
import app.vpn.ConfigCache;
import app.vpn.ConnectTask;
import app.vpn.ConnectionInfo;
import app.vpn.Tunnel;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;

import vpn.xnetwork.main.ui.presenter.HomePresenter;

/**
 * Callback for connect flow: asks for the VPN permission if needed, otherwise starts the tunnel.
 */

public final class ConnectionCallbackImpl implements ConnectionManager.ConnectionCallback {

    /**
     * Supplies the current view and the VpnManager at callback time; its view is checked for null
     * before the success path uses it.
     */
    public final HomePresenter presenter;
    /**
     * Used only to show the failure; the success path reads presenter.view instead.
     */
    public final ServerListView view;
    /**
     * Its id is the key under which the tunnel is looked up or registered.
     */
    public final VpnConfig tunnelConfig;

    public ConnectionCallbackImpl(HomePresenter presenter, ServerListView view, VpnConfig tunnelConfig) {
        this.presenter = presenter;
        this.view = view;
        this.tunnelConfig = tunnelConfig;
    }

    @Override
    public final void onConnectResult(boolean succeed, ConnectionInfo connectionInfo, ConnectionManager.ConnectionResult error) {
        if (!succeed) {
            view.showConnectFailed(error);
            return;
        }
        ServerListView currentView = presenter.view;
        if (currentView == null) {
            return;
        }
        VpnManager vpnManager = presenter.vpnManager;
        Context context = currentView.getContext();
        ConnectionStateListener listener = new ConnectionStateListener(presenter);
        // VpnService.prepare returns an Intent while the user has not yet granted VPN consent to
        // this app, and null once consent exists; a non-null result hands the intent and config to
        // the view, and no tunnel is started in this call.
        Intent intent = VpnService.prepare(context);
        if (intent != null) {
            VpnManager.LOG.warn("Authorize VPN permission");
            HomePresenter.LOG.warn("Authorize VPN permission");
            ServerListView listenerView = listener.presenter.view;
            if (listenerView != null) {
                listenerView.requestVpnPermission(intent, tunnelConfig);
            }
            return;
        }
        // The backend is created once and kept on the VpnManager, so later connects reuse it.
        if (vpnManager.backend == null) {
            vpnManager.backend = new GoBackend(context);
            GoBackend.setAlwaysOnCallback(BackendLogSink.INSTANCE);
        }
        // Tunnels are reused by config id; a missing one is created and stored in the cache under
        // that same id.
        Tunnel tunnel = ConfigCache.getInstance().tunnels.get(tunnelConfig.id);
        if (tunnel == null) {
            // Register a new tunnel under the config id
            ConfigCache cache = ConfigCache.getInstance();
            String name = tunnelConfig.id;
            if (cache.tunnels.containsKey(name)) {
                ConfigCache.LOG.error("Already has the same config name, name: " + name);
                tunnel = null;
            } else {
                tunnel = new Tunnel(name);
                cache.tunnels.put(name, tunnel);
            }
        }
        // Stored on the shared VpnManager before the thread starts; the application context is
        // kept rather than the view's own context.
        vpnManager.tunnel = tunnel;
        vpnManager.serverConfig = tunnelConfig;
        vpnManager.connectionConfig = connectionInfo;
        vpnManager.context = context.getApplicationContext();
        // Connecting runs off the calling thread, and the listener built above is passed to the
        // task.
        new Thread(new ConnectTask(vpnManager, connectionInfo, listener, tunnelConfig, tunnel)).start();
    }
}
