/*
 * Reads the stored excluded apps into the repository, then notifies the callback on mainHandler.
 */
package app.trial.server;

import android.content.Context;
import android.os.Handler;

/**
 * 读取应用列表并更新集合，然后通过Handler回调
 */
public final class ServerCacheLoadTask implements Runnable {
    public final ExcludedApps repository;
    public final Context context;
    public final Handler mainHandler;
    public final ExcludedApps.AppsCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        // apps is replaced and appSet is rebuilt from it before posting. Both then agree when
        // ServerListNotifier hands out apps and when InstalledAppsLoader filters against appSet.
        repository.apps = repository.queryExcludedApps(context);
        repository.appSet.clear();
        repository.appSet.addAll(repository.apps);
        mainHandler.post(new ServerListNotifier(repository, callback));
    }

    public ServerCacheLoadTask(ExcludedApps repository, Context context, Handler handler, ExcludedApps.AppsCallback callback) {
        this.repository = repository;
        this.context = context;
        this.mainHandler = handler;
        this.callback = callback;
    }
}
