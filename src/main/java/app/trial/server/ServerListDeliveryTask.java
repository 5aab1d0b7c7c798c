/*
 * Hands the manager's cached server list to the callback. The live list is passed, so a later
 * fetch that clears and refills it changes what the callback holds; a null callback is skipped.
 */
package app.trial.server;

import java.util.Objects;

/**
 * 将缓存的服务器列表回调
 */
 public final class ServerListDeliveryTask implements Runnable {

    public final ServerManager manager;
    public final ServerManager.ServerListCallback callback;

     public ServerListDeliveryTask(ServerManager manager, ServerManager.ServerListCallback callback) {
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
