/*
 * Turns a connection's provider data into a WireGuard config and asks the backend to set the
 * tunnel UP. buildConfig assembles one interface and one peer. run calls it and, on success,
 * starts statistics and posts a state-change event. It then always reports the result to the
 * listener through the manager's handler. Any exception from parsing or from the backend leaves
 * the result Disconnected.
 */
package app.vpn;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.wireguard.config.Config;
import com.wireguard.config.Interface;
import com.wireguard.config.Peer;

import org.greenrobot.eventbus.EventBus;

import app.core.prefs.AppPreferences;
import app.trial.server.ExcludedApps;
import lib.common.core.Logger;
import m.b.e.apps.AppInfo;

/**
 * Brings the tunnel UP with a WireGuard config built from the connection info, the custom DNS and,
 * in per-app mode, the excluded apps. Runs on its own thread; the listener is told on the main
 * thread.
 */
public final class ConnectTask implements Runnable {
    public static final Logger LOG = Logger.create(ConnectTask.class);

    public final VpnManager vpnManager;
    public final ConnectionInfo connectionInfo;
    public final VpnManager.VpnEventListener listener;
    public final VpnConfig config;
    public final Tunnel tunnel;

    public ConnectTask(VpnManager vpnManager, ConnectionInfo connectionInfo, VpnManager.VpnEventListener listener,
                       VpnConfig config, Tunnel tunnel) {
        this.vpnManager = vpnManager;
        this.connectionInfo = connectionInfo;
        this.listener = listener;
        this.config = config;
        this.tunnel = tunnel;
    }

    /**
     * Throws when a key, address, endpoint, DNS or allowed-IPs string fails to parse, and run
     * turns that into a Disconnected result.
     */
    public static Config buildConfig(Context context, ConnectionInfo info) throws Exception {
        ConnectionInfo.JsonConfigInfoProvider provider = info.provider;
        Interface.Builder iface = new Interface.Builder();
        iface.parsePrivateKey(provider.privateKey);
        iface.parseAddresses(provider.address);
        String customDns = AppPreferences.getCustomDns(context);
        // A non-empty custom DNS fully replaces the provider's, and when both are empty the
        // interface gets no DNS servers.
        String dns = TextUtils.isEmpty(customDns) ? provider.dns : customDns;
        if (!TextUtils.isEmpty(dns)) {
            iface.parseDnsServers(dns);
        }
        // Apps are excluded only in per-app mode; otherwise no application is excluded.
        if (AppPreferences.isAppModeEnabled(context)) {
            for (AppInfo app : ExcludedApps.getInstance().queryExcludedApps(context)) {
                iface.excludeApplication(app.packageName);
            }
        }
        Peer.Builder peer = new Peer.Builder();
        peer.parsePublicKey(provider.publicKey);
        peer.parseEndpoint(provider.endpoint);
        peer.parseAllowedIPs(provider.allowedIps);
        return new Config.Builder().setInterface(iface.build()).addPeer(peer.build()).build();
    }

    @Override
    public void run() {
        // Starts as Disconnected, so any failure inside the try reports Disconnected.
        VpnManager.ConnectionState state = VpnManager.ConnectionState.Disconnected;
        try {
            Config wgConfig = buildConfig(vpnManager.context, connectionInfo);
            // the trial counts from here: set before the tunnel is up, so no trial tick sees it unset
            vpnManager.lastStatsTime = SystemClock.elapsedRealtime();
            vpnManager.backend.setState(tunnel, Tunnel.State.UP, wgConfig);
            state = VpnManager.ConnectionState.Connected;
        } catch (Exception e) {
            LOG.error("Fail to bring tunnel up, config: " + config, e);
        }
        // Statistics and the bus event happen only on success, and the event always records a move
        // from Disconnected to Connected.
        if (state == VpnManager.ConnectionState.Connected) {
            vpnManager.startStatistics();
            EventBus.getDefault().post(new StateChangeEvent(config, VpnManager.ConnectionState.Disconnected, state));
        }
        final VpnManager.ConnectionState result = state;
        // The listener hears both outcomes on the handler's thread, through a final copy of the
        // state that the lambda can capture.
        vpnManager.handler.post(() -> listener.onConnectionStateChanged(config, connectionInfo, result));
    }
}
