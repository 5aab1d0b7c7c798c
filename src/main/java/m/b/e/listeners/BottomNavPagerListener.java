package m.b.e.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Keeps the pager that bottom navigation selections act on.
 */
public final class BottomNavPagerListener implements BottomNavigationView.b_2 {
    public final ViewPager2 viewPager;

    public BottomNavPagerListener(final ViewPager2 viewPager2) {
        viewPager = viewPager2;
    }
}
