package app.vpn;

import android.content.Context;
import android.os.Handler;

import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Statistics;
import com.wireguard.android.backend.Tunnel;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

import lib.common.core.Logger;

/**
 * Process-wide holder of the chosen server, connection info and WireGuard tunnel, reached through
 * getInstance().
 */
public class VpnManager {
    public static final Logger LOG = Logger.forClass(VpnManager.class);

    public static volatile VpnManager instance;
    public VpnConfig serverConfig;
    public ConnectionInfo connectionConfig;
    public TunnelListener listener;

    public Backend backend;
    public Tunnel tunnel;

    public Handler handler = new Handler();
    public long lastStatsTime = 0;
    public Context context;
    public Timer statsTimer;
    public Statistics lastStatistics;

    /**
     * Samples the tunnel statistics every second until stopStatistics.
     */
    public synchronized void startStatistics() {
        stopStatistics();
        lastStatistics = null;
        statsTimer = new Timer();
        statsTimer.scheduleAtFixedRate(new StatisticsTask(this), 0, 1000);
    }

    public synchronized void stopStatistics() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    public static VpnManager getInstance() {
        if (instance == null) {
            synchronized (VpnManager.class) {
                if (instance == null) {
                    instance = new VpnManager();
                }
            }
        }

        return instance;
    }

    /**
     * Fields are copied to locals first so the null check and the callbacks see the same values.
     * When all three are set, onStarted runs on the caller's thread, the tunnel is brought DOWN on a
     * new thread and Disconnected is then reported on the main thread. Otherwise onStateChanged(null, null, Disconnected) runs
     * synchronously. callback may be null.
     */
    public void disconnect(VpnCallback callback) {
        final Tunnel theTunnel = tunnel;
        final VpnConfig config = serverConfig;
        final ConnectionInfo connectionInfo = connectionConfig;
        if (config != null && connectionInfo != null && theTunnel != null) {
            if (callback != null) {
                callback.onStarted(config);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Exceptions from bringing the tunnel down are logged here, because nothing else
                    // on this thread would catch them; the callback runs on the main thread below.
                    try {
                        boolean wasUp = isConnected();
                        backend.setState(theTunnel, Tunnel.State.DOWN, null);
                        stopStatistics();
                        if (wasUp) {
                            EventBus.getDefault().post(new StateChangeEvent(config, ConnectionState.Connected, ConnectionState.Disconnected));
                        }
                    } catch (Exception e) {
                        LOG.logError(e);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null) {
                                    callback.onStateChanged(config, connectionInfo, ConnectionState.Disconnected);
                                }
                            } catch (Exception e) {
                                LOG.logError(e);
                            }
                        }
                    });
                }
            }).start();
        } else {
            LOG.info("Some configs are null, disconnect directly, " +
                    "serverConfig: " + config +
                    ", connectionConfig: " + connectionInfo +
                    ", tunnel: " + theTunnel);
            if (callback != null) {
                callback.onStateChanged(null, null, ConnectionState.Disconnected);
            }
        }
    }

    /**
     * Returns false when backend or tunnel is unset or the query throws. A backend that is not a
     * GoBackend fails the cast inside the try, so it also yields false.
     */
    public boolean isConnected() {
        boolean isUp = false;
        try {
            if (backend == null || tunnel == null) {
                return isUp;
            }
            isUp = ((GoBackend) backend).getState(tunnel) == Tunnel.State.UP;
        } catch (Exception e) {
            LOG.logError(e);
        }
        return isUp;
    }

    public interface VpnCallback {
        void onStarted(VpnConfig config);

        void onStateChanged(VpnConfig serverConfig, ConnectionInfo connectionConfig, ConnectionState state);
    }

    public interface VpnEventListener {
        void onConnectionStateChanged(VpnConfig config, ConnectionInfo connectionInfo, ConnectionState state);
    }

    public enum ConnectionState {
        Disconnected, Connected
    }
}
