/*
 * Handles a fresh server list for the home screen. It shows the servers, the current connection
 * state and the selection, then checks whether a live connection still matches the selection. If
 * it doesn't, it disconnects and leaves the follow-up to a VpnCallbackImpl. Nothing runs when the
 * presenter's view is detached.
 */
package app.bypass.task;

import java.util.List;

import app.trial.server.ServerManager;
import app.list.contract.ServerListView;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;

import vpn.xnetwork.main.ui.presenter.HomePresenter;

public final class HomeConnectionListener implements ServerManager.ServerListCallback {
    public final HomePresenter presenter;

    @Override
    public final void onServersLoaded(ServerManager manager, List servers) {
        VpnManager.ConnectionState connected = VpnManager.ConnectionState.Connected;
        ServerListView view = presenter.view;
        if (view != null) {
            view.showServers(servers);
            VpnManager.ConnectionState state;
            // Only Connected or Disconnected is shown from this path, based on a single
            // isConnected check.
            if (presenter.vpnManager.isConnected()) {
                state = connected;
            } else {
                state = VpnManager.ConnectionState.Disconnected;
            }

            view.showConnectionState(presenter.vpnManager.serverConfig, state);
            view.showSelectedServer(presenter.serverManager.autoSelect, presenter.serverManager.lastSelectedServer);
            if (state == connected) {
                // With auto-select on, the server comes from chooseServer; otherwise it is the
                // last selected server.
                VpnConfig selectedServer = presenter.serverManager.autoSelect ? presenter.serverManager.chooseServer() : presenter.serverManager.lastSelectedServer;
                // Compares by server id, as a refetch makes new objects. While connected, a different
                // pick disconnects, and VpnCallbackImpl handles what follows.
                if (selectedServer == null || !selectedServer.id.equals(presenter.vpnManager.serverConfig.id)) {
                    // A null selection also leads here, since no selection can match the live
                    // server.
                    presenter.vpnManager.disconnect(new VpnCallbackImpl(presenter));

                }
            }
        }

    }

    public HomeConnectionListener(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
