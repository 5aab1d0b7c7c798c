/*
 * Gives GoBackend one shared callback that only writes a log line when the system triggers the
 * always-on VPN.
 */
package app.vpn;

import com.wireguard.android.backend.GoBackend;

import lib.common.core.Logger;

/**
 * Handed to GoBackend; logs when the system starts the always-on VPN.
 */
public final class BackendLogSink implements GoBackend.AlwaysOnCallback {
    /**
     * One shared instance is enough, since the callback keeps no state.
     */
    public static final BackendLogSink INSTANCE = new BackendLogSink();
    public static final Logger LOG = Logger.create(BackendLogSink.class);

    @Override
    public void alwaysOnTriggered() {
        LOG.info("Always-on VPN triggered");
    }
}
