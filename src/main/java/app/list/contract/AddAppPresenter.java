/*
 * Presenter side of adding apps: selectApp gets the tapped app and its row.
 */
package app.list.contract;

import m.b.e.apps.AppInfo;
import lib.common.core.ui.mvp.presenter.Presenter;

public interface AddAppPresenter extends Presenter {

    void selectApp(AppInfo app, int position);
}
