// Stand-in for the WireGuard tunnel library's GoBackend. The real one drives a VPN device through
// a native WireGuard implementation; this one records each tunnel's state, keeps one
// tunnel up at a time and reports state changes to the tunnel. No packets flow here, so the byte
// counters of a running tunnel stay at 0.
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;

public class GoBackend implements Backend {
    private static AlwaysOnCallback alwaysOnCallback;

    private Tunnel currentTunnel;

    public interface AlwaysOnCallback {
        void alwaysOnTriggered();
    }

    public GoBackend(Context context) {
    }

    public static void setAlwaysOnCallback(AlwaysOnCallback callback) {
        // The callback is only stored and nothing here calls it, whereas the real backend calls it
        // when Android starts the VPN service as always-on.
        alwaysOnCallback = callback;
    }

    @Override
    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel != null && tunnel == currentTunnel ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Override
    public synchronized Statistics getStatistics(Tunnel tunnel) {
        return new Statistics(0, 0);
    }

    @Override
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new IllegalArgumentException("A tunnel cannot be brought up without a config");
            }
            if (currentTunnel != null && currentTunnel != tunnel) {
                setState(currentTunnel, Tunnel.State.DOWN, null);
            }
            currentTunnel = tunnel;
        } else if (tunnel == currentTunnel) {
            currentTunnel = null;
        }
        tunnel.onStateChange(state);
        return state;
    }
}
