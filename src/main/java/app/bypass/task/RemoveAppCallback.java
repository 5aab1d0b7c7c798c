/*
 * Hands a loaded list of excluded apps to the bypass-mode presenter's view. The view is read when
 * the list arrives, so a detached view means the list is dropped.
 */
package app.bypass.task;

import java.util.List;

import app.trial.server.ExcludedApps;
import app.list.contract.BypassView;

import vpn.xnetwork.main.ui.presenter.BypassModePresenter;

public final class RemoveAppCallback implements ExcludedApps.AppsCallback {
    public final BypassModePresenter presenter;

    @Override
    public final void onAppsLoaded(List apps) {
        BypassView view = this.presenter.view;
        if (view != null) {
            view.showApps(apps);
        }

    }

    public RemoveAppCallback(BypassModePresenter presenter) {
        this.presenter = presenter;
    }
}
