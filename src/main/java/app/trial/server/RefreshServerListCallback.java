/*
 * An AppsCallback that ignores the list it receives and calls repository.loadAppsInBackground with
 * the stored context and callback. One completed load therefore starts a second background load,
 * whose result reaches the wrapped callback.
 */
package app.trial.server;

import android.content.Context;

import java.util.List;

/**
 * 列表加载完成后，在后台重新加载应用列表.
 */
public final class RefreshServerListCallback implements ExcludedApps.AppsCallback {
    public final ExcludedApps repository;
    public final Context context;
    public final ExcludedApps.AppsCallback callback;

    @Override
    public final void onAppsLoaded(List list) {
        this.repository.loadAppsInBackground(this.context, this.callback);
    }

    public RefreshServerListCallback(ExcludedApps repository, Context context, ExcludedApps.AppsCallback callback) {
        this.repository = repository;
        this.context = context;
        this.callback = callback;
    }
}
