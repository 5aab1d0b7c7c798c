package app.trial.server;

import java.util.Objects;

/**
 * 服务器列表更新完成后回调
 */
public final class ServerListReadyNotifier implements Runnable {

    public final ServerManager manager;
    public final ServerManager.ServerListCallback callback;

    public ServerListReadyNotifier(ServerManager manager, ServerManager.ServerListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        Objects.requireNonNull(manager);
        if (callback != null) {
            callback.onServersLoaded(manager, manager.serverList);
        }
    }
}
