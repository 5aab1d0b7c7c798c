/*
 * Singleton that keeps the VPN server list, refreshes it at most once per cache period, and picks
 * a server to connect to. loadServers answers from the cached list or queues a ServerListFetchTask
 * on a single-thread executor, and that task's result comes back on mainHandler. The fetch task
 * writes serverList, lastRefreshTime, autoSelect and lastSelectedServer directly, so these public
 * fields are shared between the executor thread and the handler's thread.
 */
package app.trial.server;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import app.vpn.TunnelListener;
import app.vpn.VpnConfig;
import lib.common.core.Logger;
import lib.common.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 这个类负责services列表的拉取，
 * 并包含下次连接时服务器选择的相关策略的管理。
 */

public class ServerManager {

    public static final Logger LOG = Logger.create(ServerManager.class);

    public static ServerManager instance;
    /**
     * 拉取server list的时间戳
     */
    public long lastRefreshTime = 0;

    /**
     * 当前选中的服务器.
     */
    public VpnConfig currentServer;

    /**
     * 自动选择服务器，还是用户手动指定的
     */
    public boolean autoSelect = true;

    /**
     * 上一次连接时，用户主动选择的服务器
     */
    public VpnConfig lastSelectedServer;

    /**
     * With one thread, fetches run one after another, so a queued fetch can reuse the list stored
     * by the fetch before it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the manager, which is
     * the first caller of getInstance. Every fetch result is delivered on that thread.
     */
    public final Handler mainHandler = new Handler();

    public static ServerManager getInstance() {
        if (instance == null) {
            synchronized (ServerManager.class) {
                if (instance == null) {
                    instance = new ServerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Once currentServer is set, it is returned unchanged. Otherwise a random server is picked and
     * kept; with three servers, for example, the index is 0 to 2. Returns null while the list is
     * empty.
     */
    public VpnConfig chooseServer() {
        if (currentServer != null) {
            return currentServer;
        }
        if (serverList == null || serverList.isEmpty()) {
            return null;
        }
        currentServer = serverList.get(new Random().nextInt(serverList.size()));
        return currentServer;
    }

    public final List<VpnConfig> serverList = new ArrayList<>();

    public interface ServerListCallback {
        void onServersLoaded(ServerManager manager, List<VpnConfig> servers);
    }

    /**
     * A fresh cache answers synchronously on the caller's thread; otherwise the callback runs
     * later on mainHandler.
     */
    public void loadServers(Context context, ServerListCallback callback) {
        if (!serverList.isEmpty()) {
            long elapsedTime = SystemClock.elapsedRealtime() - lastRefreshTime;
            long serverListCacheTime = RemoteConfig.getInstance().getDuration("app", "ServerListCacheTime",
                    3600000L);
            if (elapsedTime < serverListCacheTime) {
                callback.onServersLoaded(this, serverList);
                return;
            }
        }
        executor.execute(new ServerListFetchTask(this, callback, context));
    }

    public static class ServerConfigListener implements TunnelListener {

        public Context appContext;

        public ServerConfigListener(Context context) {
            // Only the application context is kept, so the listener holds no reference to a
            // shorter-lived context.
            appContext = context.getApplicationContext();
        }
    }

}
