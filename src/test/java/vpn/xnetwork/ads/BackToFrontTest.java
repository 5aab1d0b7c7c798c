/*
 * Sends MainActivity to the background and back after a first run, and expects
 * BackToFrontLandingActivity to be started. It then builds that screen from the recorded intent
 * and waits until it shows the app-open ad and finishes.
 */
package vpn.xnetwork.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import vpn.xnetwork.main.ui.activity.BackToFrontLandingActivity;
import vpn.xnetwork.main.ui.activity.MainActivity;

/** Leaving Main and coming back shows the back-to-front ad screen, which closes after the ad. */
@RunWith(RobolectricTestRunner.class)
public class BackToFrontTest {
    /** Sends Main to the back and brings it to the front again. */
    static Intent leaveAndReturn(ActivityController<MainActivity> main) {
        // The looper is idled after each lifecycle change so the callbacks it posts run before the
        // next step.
        main.pause().stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Returns the next activity that Main started, or null if it started none.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void returningToMainShowsAdScreen() throws Exception {
        Intent next = leaveAndReturn(AppOpenAdTest.firstRun());
        assertEquals(BackToFrontLandingActivity.class.getName(), next.getComponent().getClassName());
        BackToFrontLandingActivity front = Robolectric.buildActivity(BackToFrontLandingActivity.class, next).setup().get();
        // The return value is ignored here, because the screen is expected to finish instead of
        // starting another.
        AppOpenAdTest.waitForNext(front);
        assertTrue(AppOpenAdTest.adShown());
        assertTrue(front.isFinishing());
    }
}
