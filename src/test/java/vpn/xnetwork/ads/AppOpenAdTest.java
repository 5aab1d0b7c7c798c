/*
 * Simulates a second app launch. firstRun marks the agreement as accepted and brings MainActivity
 * up once. A LandingActivity built afterwards must then show the app-open ad, detected through a
 * log message, and go on to MainActivity. The licensed and back-to-front tests reuse these helpers
 * and start from the same first run.
 */
package vpn.xnetwork.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import vpn.xnetwork.main.ui.activity.LandingActivity;
import vpn.xnetwork.main.ui.activity.MainActivity;

/** A second launch shows the app-open ad before Main. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    /** The first run: agreed, and Main counted the launch; returns that Main. */
    static ActivityController<MainActivity> firstRun() {
        // Android starts the manifest's providers at process start, Robolectric does not
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is stored before MainActivity is built and
        // reads it.
        app.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the activity starts and log lines from the first run, so later checks see only
        // what the next launch does.
        shadowOf(app).clearNextStartedActivities();
        ShadowLog.clear();
        return main;
    }

    /** Idles the main looper until the activity starts another one or finishes (at most 10 s). */
    static Intent waitForNext(Activity activity) throws InterruptedException {
        // Runs up to 100 rounds of 100 ms looper time. The real 50 ms sleep gives background work
        // time to post back to the main thread.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Returns null when the activity finished without starting anything.
            if (next != null || activity.isFinishing()) return next;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return null;
    }

    static boolean adShown() {
        // The ad's display is seen only through this exact log message, so a different message
        // text makes this return false.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if ("App open ad showed".equals(item.msg)) return true;
        return false;
    }

    @Test
    public void secondLaunchShowsAdThenMain() throws Exception {
        firstRun();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Intent next = waitForNext(landing);
        assertTrue(adShown());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
