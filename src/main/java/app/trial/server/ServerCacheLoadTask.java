package app.trial.server;

import android.content.Context;
import android.os.Handler;

/**
 * 读取应用列表并更新集合，然后通过Handler回调
 */
public final class ServerCacheLoadTask implements Runnable {
    public final ServerRepository repository;
    public final Context context;
    public final Handler mainHandler;
    public final ServerRepository.ServerRepositoryCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        ServerRepository repository = this.repository;
        Context context = this.context;
        Handler handler = this.mainHandler;
        ServerRepository.ServerRepositoryCallback serverRepositoryCallback = this.callback;
        repository.apps = repository.queryExcludedApps(context);
        repository.appSet.clear();
        repository.appSet.addAll(repository.apps);
        handler.post(new ServerListNotifier(repository, serverRepositoryCallback));
    }

    public ServerCacheLoadTask(ServerRepository repository, Context context, Handler handler, ServerRepository.ServerRepositoryCallback callback) {
        this.repository = repository;
        this.context = context;
        this.mainHandler = handler;
        this.callback = callback;
    }
}
