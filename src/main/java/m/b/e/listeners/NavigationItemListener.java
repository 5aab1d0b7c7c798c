/*
 * Handles drawer menu selections in the main activity. The settings item opens SettingsActivity
 * and the developer item opens DeveloperActivity; other items open nothing. The drawer closes
 * after every selection, whichever item was tapped.
 */
package m.b.e.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.MainActivity;
import vpn.xnetwork.main.ui.activity.SettingsActivity;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemListener(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Drawer items open their screens and close the drawer; none stays checked.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (id == R.id.action_developer) {
            activity.startActivity(new Intent(activity, DeveloperActivity.class));
        }
        // Reads the activity's drawerLayout and navigationView fields directly, so both must be
        // set before this listener is attached.
        activity.drawerLayout.closeDrawer(activity.navigationView);
        return false;
    }
}
