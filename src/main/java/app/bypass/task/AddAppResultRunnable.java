/*
 * Delivers the outcome of one add attempt to the add-app view after AddAppTask posts it through a
 * Handler. It passes the caller's request id through to the view unchanged.
 */
package app.bypass.task;

import m.b.e.apps.AppInfo;
import app.list.contract.AddAppView;

import vpn.xnetwork.main.ui.presenter.AddAppToBypassPresenter;

public final class AddAppResultRunnable implements Runnable {
    public final boolean added;
    public final int requestId;
    public final AppInfo app;
    public final AddAppToBypassPresenter presenter;

    @Override
    public final void run() {
        AddAppView view = presenter.view;
        // Nothing happens if the view detached before this ran, so the result is lost in that
        // case.
        if (view != null) {
            view.setAppSelected(added, app, requestId);
        }
    }

    public AddAppResultRunnable(AddAppToBypassPresenter presenter, boolean added, AppInfo app, int requestId) {
        this.presenter = presenter;
        this.added = added;
        this.app = app;
        this.requestId = requestId;
    }
}
