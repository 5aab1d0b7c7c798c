package m.b.e.listeners;

import com.google.android.material.navigation.NavigationView;

import vpn.xnetwork.main.ui.activity.MainActivity;

/**
 * Keeps the main activity for navigation drawer item handling.
 */
public final class NavigationItemListener implements NavigationView.a {
    public final MainActivity activity;

    public NavigationItemListener(final MainActivity mainActivity) {
        activity = mainActivity;
    }
}
