/*
 * View side of the bypass screen: the switch state, the app list or an empty state, and marking an
 * app selected.
 */
package app.list.contract;

import android.content.Context;

import java.util.List;

import m.b.e.apps.AppInfo;
import lib.common.core.ui.mvp.view.MvpView;

public interface BypassView extends MvpView {
    Context getContext();

    void setAppSelected(boolean selected, AppInfo app);

    void setSwitchChecked(boolean checked);

    void showApps(List<AppInfo> apps);

    void showEmpty();
}
