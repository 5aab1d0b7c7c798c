package app.list.contract;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.trial.server.ConnectionManager;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;
import lib.common.core.ui.mvp.view.MvpView;

/**
 * Server list screen: the list, an empty state, selection, the smart-server result, latency and
 * speed tests, and editing, deleting or sharing configs.
 */
public interface ServerListView extends MvpView {
    Context getContext();

    void showServers(List<VpnConfig> configs);

    void showNoServers();

    void setServerSelected(boolean selected, VpnConfig config);

    void disconnect();

    /**
     * The test methods take the config together with its current connection state.
     */
    void startTest(VpnConfig config, VpnManager.ConnectionState state);

    void showSmartServer(ConnectionManager.ConnectionResult result);

    void testLatency(VpnConfig config, VpnManager.ConnectionState state);

    void startSpeedTest(VpnConfig config, VpnManager.ConnectionState state);

    void updateSpeed(long speed);

    void showConfigsNotReady();

    void editConfig(VpnConfig config);

    void deleteConfig(VpnConfig config);

    void shareConfig(Intent intent, VpnConfig config);
}
