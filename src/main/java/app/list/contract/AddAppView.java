/*
 * View side of the add-app screen: the app list, an empty state and per-row selection marks.
 */
package app.list.contract;

import android.content.Context;

import java.util.List;

import m.b.e.apps.AppInfo;
import lib.common.core.ui.mvp.view.MvpView;

public interface AddAppView extends MvpView {
    Context getContext();

    void showApps(List<AppInfo> apps);

    void showEmpty();

    void setAppSelected(boolean selected, AppInfo app, int position);
}
