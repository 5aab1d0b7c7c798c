/*
 * Delivers the outcome of one remove attempt to the bypass-mode view after RemoveAppTask posts it
 * through a Handler.
 */
package app.bypass.task;

import m.b.e.apps.AppInfo;
import app.list.contract.BypassView;

import vpn.xnetwork.main.ui.presenter.BypassModePresenter;

public final class RemoveAppResultRunnable implements Runnable {
    public final boolean removed;
    public final AppInfo app;
    public final BypassModePresenter presenter;

    @Override
    public final void run() {
        BypassView view = presenter.view;
        if (view != null) {
            // removed is true only when a database row was deleted; the call is skipped if the
            // view has detached.
            view.setAppSelected(removed, app);
        }
    }

    public RemoveAppResultRunnable(BypassModePresenter presenter, boolean removed, AppInfo app) {
        this.presenter = presenter;
        this.removed = removed;
        this.app = app;
    }
}
