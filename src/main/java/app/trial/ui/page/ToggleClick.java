/*
 * Click listener that toggles the host MainActivity's navigation drawer, closing the navigation
 * view when it is open and opening it otherwise.
 */
package app.trial.ui.page;

import android.view.View;

import vpn.xnetwork.main.ui.activity.MainActivity;

public final class ToggleClick implements  View.OnClickListener {
    public final HomeFragment fragment;

    public ToggleClick(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The host must be a MainActivity whose drawerLayout and navigationView are already set.
        MainActivity activity = (MainActivity) fragment.getActivity();
        if (activity.drawerLayout.isDrawerOpen(activity.navigationView)) {
            activity.drawerLayout.closeDrawer(activity.navigationView);
        } else {
            activity.drawerLayout.openDrawer(activity.navigationView);
        }
    }

}
