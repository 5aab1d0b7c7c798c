/*
 * Presenter for the screen that adds apps to the bypass list. It loads candidate apps from the
 * ExcludedApps singleton and, when the user picks one, hands it to an AddAppTask on a worker
 * thread. Both entry points do nothing while no view is attached, and results go through the
 * AddAppCallback or AddAppTask objects that are given this presenter.
 */
package vpn.xnetwork.main.ui.presenter;

import android.content.Context;
import android.os.Handler;

import app.trial.server.ExcludedApps;
import app.trial.server.RefreshServerListCallback;
import m.b.e.apps.AppInfo;
import app.list.contract.AddAppPresenter;
import app.list.contract.AddAppView;
import app.bypass.task.AddAppCallback;
import app.bypass.task.AddAppTask;
import lib.common.core.Logger;
import lib.common.base.ui.mvp.presenter.BasePresenter;

public class AddAppToBypassPresenter extends BasePresenter<AddAppView> implements AddAppPresenter {
    static {
        Logger.getLogger(AddAppToBypassPresenter.class);
    }

    @Override
    public void onTakeView(AddAppView view) {
        onAttached();
    }

    public void onAttached() {
    }

    @Override
    public void loadData() {
        AddAppView view = this.view;
        if (view == null) {
            return;
        }
        view.showEmpty();
        ExcludedApps excludedApps = ExcludedApps.getInstance();
        Context context = view.getContext();
        AddAppCallback callback = new AddAppCallback(this);
        // A null apps list means the list has not been fetched yet, so the fetch runs first
        // through a RefreshServerListCallback given the same callback; otherwise the held list is
        // loaded in the background directly.
        if (excludedApps.apps == null) {
            excludedApps.getExcludedApps(context, new RefreshServerListCallback(excludedApps, context, callback));
        } else {
            excludedApps.loadAppsInBackground(context, callback);
        }
    }

    @Override
    public void selectApp(AppInfo app, int position) {
        AddAppView view = this.view;
        if (view == null) {
            return;
        }
        // Created here so it binds to the calling thread's Looper before the work moves to a new
        // thread.
        Handler handler = new Handler();
        AddAppTask task = new AddAppTask(this, view, app, handler, position);
        new Thread(task).start();
    }
}
