/*
 * Hands a loaded list of excluded apps to the presenter's add-app view. The view is read when the
 * callback fires, so if it has been detached by then, the list is dropped.
 */
package app.bypass.task;

import java.util.List;

import app.trial.server.ExcludedApps;
import app.list.contract.AddAppView;

import vpn.xnetwork.main.ui.presenter.AddAppToBypassPresenter;

public final class AddAppCallback implements ExcludedApps.AppsCallback {
    public final AddAppToBypassPresenter presenter;

    @Override
    public final void onAppsLoaded(List apps) {
        AddAppView view = this.presenter.view;
        if (view != null) {
            view.showApps(apps);
        }

    }

    public AddAppCallback(AddAppToBypassPresenter presenter) {
        this.presenter = presenter;
    }
}
