/*
 * Removes one app from the stored set of excluded apps and reports back, in the same shape as
 * AddAppTask. An app missing from the in-memory set is not touched. Otherwise its excluded_apps
 * rows are deleted by package name, and only on success are the shared list and set updated. A
 * RemoveAppResultRunnable is always posted through the handler.
 */
package app.bypass.task;

import android.content.Context;
import android.os.Handler;

import m.b.e.database.MainDatabase;
import app.trial.server.ExcludedApps;
import m.b.e.apps.AppInfo;
import app.list.contract.BypassView;
import shared.toolkit.base.db.BaseDao;

import vpn.xnetwork.main.ui.presenter.BypassModePresenter;

public final class RemoveAppTask implements Runnable {
    public final AppInfo app;
    public final Handler handler;
    public final BypassModePresenter presenter;
    public final BypassView view;

    @Override
    public final void run() {
        ExcludedApps excludedApps = ExcludedApps.getInstance();
        Context context = view.getContext();
        boolean contains = excludedApps.appSet.contains(app);
        boolean removed = false;
        if (!contains) {
            ExcludedApps.LOG.info("App not in excluded apps set");
        } else {
            BaseDao dao = new MainDatabase(context);
            String packageName = app.packageName;
            // delete returns the number of rows removed, so zero means nothing matched the package
            // name, which counts as failure.
            if (dao.dbHelper.getWritableDatabase().delete("excluded_apps", "package_name=?", new String[]{packageName}) <= 0) {
                ExcludedApps.LOG.info("Fail to remove excluded app, app: " + app);
            } else {
                // Both in-memory structures change together, so the set keeps matching the list.
                excludedApps.apps.remove(app);
                excludedApps.appSet.remove(app);
                removed = true;
            }
        }
        handler.post(new RemoveAppResultRunnable(presenter, removed, app));
    }

    public RemoveAppTask(BypassModePresenter presenter, BypassView view, AppInfo app, Handler handler) {
        this.presenter = presenter;
        this.view = view;
        this.app = app;
        this.handler = handler;
    }
}
