// Stand-in for the WireGuard tunnel library's Tunnel (the library is not on this machine).
package com.wireguard.android.backend;

public interface Tunnel {
    String getName();

    /**
     * Called by the backend after the tunnel's state was set.
     */
    void onStateChange(State newState);

    /**
     * The library's enum also has TOGGLE.
     */
    enum State {
        DOWN, UP
    }
}
