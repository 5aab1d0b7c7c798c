package app.list.contract;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.trial.server.ConnectionManager;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;
import lib.common.core.ui.mvp.view.MvpView;

/**
 * Home screen: trial time left, the selected server, the connect and disconnect states and
 * results, a failed connect and the VPN permission request.
 */
public interface ServerListView extends MvpView {
    Context getContext();

    void showServers(List<VpnConfig> configs);

    void showNoTrialTime();

    void showSelectedServer(boolean autoSelect, VpnConfig config);

    void showUnlimitedTime();

    /**
     * The state methods take the config together with its current connection state.
     */
    void showConnectResult(VpnConfig config, VpnManager.ConnectionState state);

    void showConnectFailed(ConnectionManager.ConnectionResult result);

    void showConnectionState(VpnConfig config, VpnManager.ConnectionState state);

    void showDisconnectResult(VpnConfig config, VpnManager.ConnectionState state);

    void showTrialTimeLeft(long remainingTime);

    void showConfigsNotReady();

    void showDisconnecting(VpnConfig config);

    void showConnecting(VpnConfig config);

    void requestVpnPermission(Intent intent, VpnConfig config);
}
