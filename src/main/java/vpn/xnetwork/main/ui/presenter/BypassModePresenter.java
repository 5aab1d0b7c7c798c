/*
 * Presenter for the bypass settings screen. It copies the app-mode flag from AppPreferences into
 * the view's switch, asks ExcludedApps for the current list with RemoveAppCallback as receiver,
 * and removes a chosen app through RemoveAppTask on its own thread. Each action returns early when
 * no view is attached.
 */
package vpn.xnetwork.main.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.core.prefs.AppPreferences;
import app.trial.server.ExcludedApps;
import m.b.e.apps.AppInfo;
import app.list.contract.BypassPresenter;
import app.list.contract.BypassView;
import app.bypass.task.RemoveAppCallback;
import app.bypass.task.RemoveAppTask;
import lib.common.core.Logger;
import lib.common.base.ui.mvp.presenter.BasePresenter;

public class BypassModePresenter extends BasePresenter<BypassView> implements BypassPresenter {
    static {
        Logger.getLogger(BypassModePresenter.class);
    }

    @Override
    public void onTakeView(BypassView view) {
        onAttached();
    }

    public void onAttached() {
    }

    @Override
    public void loadData() {
        BypassView view = this.view;
        if (view == null) {
            return;
        }

        // The switch is set from stored preferences before the list loads, so it shows the saved
        // mode while the list is still empty.
        view.setSwitchChecked(AppPreferences.isAppModeEnabled(view.getContext()));
        view.showEmpty();

        ExcludedApps.getInstance().getExcludedApps(view.getContext(), new RemoveAppCallback(this));
    }

    @Override
    public void setBypassEnabled(boolean newMode) {
        BypassView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // When no editor is available the preference is left as it was, yet the switch below is
        // still set to newMode.
        SharedPreferences.Editor editor = AppPreferences.editorProvider.getEditor(context);
        if (editor != null) {
            editor.putBoolean("app_mode_enabled", newMode);
            editor.apply();
        }
        view.setSwitchChecked(newMode);
    }

    @Override
    public void removeApp(AppInfo appInfo) {
        BypassView view = this.view;
        if (view == null) {
            return;
        }
        // Bound to the calling thread's Looper, then handed to the task that runs on a new thread.
        Handler handler = new Handler();
        RemoveAppTask task = new RemoveAppTask(this, view, appInfo, handler);
        new Thread(task).start();
    }
}
