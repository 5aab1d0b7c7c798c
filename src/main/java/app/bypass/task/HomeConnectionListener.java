package app.bypass.task;

import java.util.List;

import app.trial.server.ServerManager;
import app.list.contract.ServerListView;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;

import vpn.xnetwork.main.ui.presenter.HomePresenter;

/**
 * When servers load, this shows the list, tests latency against the current config, and marks the
 * selection. It does nothing without a view.
 */
public final class HomeConnectionListener implements ServerManager.ServerListCallback {
    public final HomePresenter presenter;

    @Override
    public final void onServersLoaded(ServerManager manager, List servers) {
        HomePresenter homePresenter = this.presenter;
        VpnManager.ConnectionState connected = VpnManager.ConnectionState.Connected;
        ServerListView view = (ServerListView) homePresenter.view;
        if (view != null) {
            view.showServers(servers);
            VpnManager.ConnectionState state;
            if (homePresenter.vpnManager.isConnected()) {
                state = connected;
            } else {
                state = VpnManager.ConnectionState.Disconnected;
            }

            view.testLatency(homePresenter.vpnManager.serverConfig, state);
            view.setServerSelected(homePresenter.serverManager.autoSelect, homePresenter.serverManager.lastSelectedServer);
            if (state == connected) {
                // With auto-select on, chooseServer picks the server; otherwise the last selected
                // one is used.
                VpnConfig selectedServer = homePresenter.serverManager.autoSelect ? homePresenter.serverManager.chooseServer() : homePresenter.serverManager.lastSelectedServer;
                // Compares by server id, as a refetch makes new objects. While connected, a different
                // pick disconnects, and VpnCallbackImpl handles what follows.
                if (selectedServer == null || !selectedServer.id.equals(homePresenter.vpnManager.serverConfig.id)) {
                    homePresenter.vpnManager.disconnect(new VpnCallbackImpl(homePresenter));

                }
            }
        }

    }

    public HomeConnectionListener(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
