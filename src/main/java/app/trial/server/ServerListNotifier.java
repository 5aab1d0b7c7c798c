package app.trial.server;

/**
 * 当应用列表读取完毕之后将结果回调
 */
public final class ServerListNotifier implements Runnable {
    public final ServerRepository repository;
    public final ServerRepository.ServerRepositoryCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        ServerRepository repository = this.repository;
        this.callback.onAppsLoaded(repository.apps);
    }

    public ServerListNotifier(ServerRepository repository, ServerRepository.ServerRepositoryCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }
}
