package app.list.contract;

import m.b.e.apps.AppInfo;
import lib.common.core.ui.mvp.presenter.MvpPresenter;

/**
 * BypassAppAdapter casts to this and calls removeApp when remove is tapped.
 */
public interface BypassPresenter extends MvpPresenter {

    void setBypassEnabled(boolean enabled);

    void removeApp(AppInfo app);
}
