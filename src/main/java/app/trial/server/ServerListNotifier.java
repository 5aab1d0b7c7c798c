package app.trial.server;

/**
 * 当应用列表读取完毕之后将结果回调
 */
public final class ServerListNotifier implements Runnable {
    public final ExcludedApps repository;
    public final ExcludedApps.AppsCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onAppsLoaded(repository.apps);
    }

    public ServerListNotifier(ExcludedApps repository, ExcludedApps.AppsCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }
}
