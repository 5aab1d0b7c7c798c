/*
 * Gives the callback a null server list when a fetch fails. A null list, unlike the possibly empty
 * list of the success path, keeps failure and an empty result apart.
 */
package app.trial.server;

import java.util.Objects;

/**
 * 服务器列表获取失败时回调null
 */
 public final class EmptyServerListDelivery implements Runnable {

    public final ServerManager manager;
    public final ServerManager.ServerListCallback callback;

     public EmptyServerListDelivery(ServerManager manager, ServerManager.ServerListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        Objects.requireNonNull(manager);
        // A null callback is allowed and is skipped.
        if (callback != null) {
            callback.onServersLoaded(manager, null);
        }
    }
}
