/*
 * Follows the app from its start into the main screen. The test checks that the start launched
 * MainService in the foreground and that the developer menu item appears only once its preference
 * is set. It also checks that drawer items open screens and close the drawer, that the bottom tabs
 * switch the pager, and that back first closes the drawer and then needs two presses within 3 s to
 * exit. drawerOpen advances the main looper and the drawer's scroll together so that a close
 * animation finishes before the check.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Gravity;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.service.MainService;

/** The drawer, the bottom tabs and back on the main screen, after the application's start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Runs the drawer's slide for 1 s: Robolectric draws no frames, so its scroll is stepped here. */
    private static boolean drawerOpen(MainActivity main) {
        for (int i = 0; i < 50; i++) {
            // Fifty steps of 20 ms make up the 1 s, and each step is followed by a scroll update.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            main.drawerLayout.computeScroll();
        }
        return main.drawerLayout.isDrawerOpen(main.navigationView);
    }

    @Test
    public void startThenDrawerTabsAndBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The application's onCreate has already run when the test begins, so its service start is
        // waiting in the shadow's queue.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
        MainService foreground = Robolectric.buildService(MainService.class, service).create().get();
        assertNotNull(shadowOf(foreground).getLastForegroundNotification());

        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(plain.navigationView.getMenu().findItem(R.id.action_developer).isVisible());

        // The flag is written to the main preferences before the second MainActivity is built, so
        // only that screen shows the developer item.
        RuntimeEnvironment.getApplication().getSharedPreferences("main", 0).edit()
                .putBoolean("developer_door_opened", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.navigationView.getMenu().findItem(R.id.action_developer).isVisible());

        // Opened without animation, so the drawer counts as open at once.
        main.drawerLayout.openDrawer(Gravity.START, false);
        main.navigationView.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Picking an item closes the drawer with an animation, which drawerOpen steps to the end.
        assertFalse(drawerOpen(main));

        ViewPager2 pager = main.findViewById(R.id.vp2_main);
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_trial_time);
        assertEquals(1, pager.getCurrentItem());
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, pager.getCurrentItem());

        // back: closes an open drawer; then a first press warns, a second within 3 s exits
        main.drawerLayout.openDrawer(Gravity.START, false);
        assertTrue(main.drawerLayout.isDrawerOpen(main.navigationView));
        main.onBackPressed();
        assertFalse(drawerOpen(main));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the clock starts near 0 s, as after a boot
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Trace: the press at about 3 s only warns. Four seconds later that window has passed, so
        // the next press warns again. Two seconds after that, the press falls inside 3 s and
        // finishes the activity.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
