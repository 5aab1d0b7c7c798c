/*
 * Maps bottom navigation selections to ViewPager2 pages. The trial-time item shows page 1, and
 * every other item shows page 0.
 */
package m.b.e.listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public final class BottomNavPagerListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final ViewPager2 viewPager;

    public BottomNavPagerListener(final ViewPager2 viewPager2) {
        viewPager = viewPager2;
    }

    /**
     * Page 0 is Home and page 1 is Trial time, as MainPagerAdapter builds them.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Passing false turns off smooth scrolling, so the page switches at once. Returning true
        // marks the tapped item as selected.
        viewPager.setCurrentItem(item.getItemId() == R.id.navigation_trial_time ? 1 : 0, false);
        return true;
    }
}
