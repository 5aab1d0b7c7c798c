/*
 * Adds one app to the stored set of excluded apps and reports back. It checks the in-memory set of
 * ExcludedApps first, then inserts a row into the excluded_apps table. Only after a successful
 * insert does it update the shared in-memory list and set. The result, true only when a row was
 * inserted, is always posted through the handler as an AddAppResultRunnable.
 */
package app.bypass.task;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import m.b.e.database.MainDatabase;
import app.trial.server.ExcludedApps;
import m.b.e.apps.AppInfo;
import app.list.contract.AddAppView;
import shared.toolkit.base.db.BaseDao;

import vpn.xnetwork.main.ui.presenter.AddAppToBypassPresenter;

public final class AddAppTask implements Runnable {
    public final AppInfo app;
    public final Handler handler;
    public final int requestId;
    public final AddAppToBypassPresenter presenter;
    public final AddAppView view;

    @Override
    public final void run() {
        ExcludedApps excludedApps = ExcludedApps.getInstance();
        Context context = view.getContext();
        // Membership is checked on the in-memory set, so an app already there is not inserted
        // again and added stays false.
        boolean contains = excludedApps.appSet.contains(app);
        boolean added = false;
        if (contains) {
            ExcludedApps.LOG.info("App already in excluded apps set");
        } else {
            BaseDao dao = new MainDatabase(context);
            String packageName = app.packageName;
            ContentValues values = new ContentValues();
            values.put("package_name", packageName);
            // Stores the insert time as epoch milliseconds, which does not depend on the device
            // time zone.
            values.put("added_time_utc", Long.valueOf(System.currentTimeMillis()));
            // insert returns the new row id, or -1 on error, so any value at or below zero counts
            // as failure.
            if (dao.dbHelper.getWritableDatabase().insert("excluded_apps", null, values) <= 0L) {
                ExcludedApps.LOG.info("Fail to add excluded app, app: " + app);
            } else {
                // New apps go to the front of the list, so the newest appears first; the set is
                // kept in step for membership checks.
                excludedApps.apps.add(0, app);
                excludedApps.appSet.add(app);
                added = true;
            }
        }
        // Posted in every case, including failure, so the view always gets an answer for this
        // request id.
        handler.post(new AddAppResultRunnable(presenter, added, app, requestId));
    }

    public AddAppTask(AddAppToBypassPresenter presenter, AddAppView view, AppInfo app, Handler handler, int requestId) {
        this.presenter = presenter;
        this.view = view;
        this.app = app;
        this.handler = handler;
        this.requestId = requestId;
    }
}
