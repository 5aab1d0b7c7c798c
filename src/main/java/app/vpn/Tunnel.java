/*
 * Implements the WireGuard backend's Tunnel interface. The name given at construction is what the
 * backend reads back, and each state change the backend announces is only logged.
 */
package app.vpn;

import lib.common.core.Logger;

/**
 * WireGuard tunnel named after the server config id; ConfigCache keeps one per id.
 */
public class Tunnel implements com.wireguard.android.backend.Tunnel {
    public static final Logger LOG = Logger.create(Tunnel.class);

    public final String name;

    public Tunnel(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onStateChange(State newState) {
        LOG.info("Tunnel " + name + " state: " + newState);
    }
}
