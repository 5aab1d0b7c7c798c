/*
 * Presenter side of the bypass screen: toggling bypass and removing an app.
 */
package app.list.contract;

import m.b.e.apps.AppInfo;
import lib.common.core.ui.mvp.presenter.Presenter;

public interface BypassPresenter extends Presenter {

    void setBypassEnabled(boolean enabled);

    void removeApp(AppInfo app);
}
