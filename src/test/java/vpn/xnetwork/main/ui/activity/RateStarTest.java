/*
 * Drives the rate-stars prompt through its three outcomes. submit builds the prompt and advances
 * the looper 4 s so the opening demo animation finishes. It then checks that the demo left no
 * rating and recorded that the prompt was shown, sets the stars and presses submit. Each test
 * checks what follows: a toast and a replay for zero stars, the store page for five, and feedback
 * for three.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.welvelix.feedback.ui.activity.FeedbackActivity;
import app.trial.server.HeartbeatManager;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/** The rate-stars prompt after its demo animation. */
@RunWith(RobolectricTestRunner.class)
public class RateStarTest {
    /**
     * Clears the heartbeat singleton and unregisters it from EventBus so that none survives into
     * the next test.
     */
    @After
    public void dropAppSingletons() { // MainApplication registers it again for the next test
        EventBus.getDefault().unregister(HeartbeatManager.instance);
        HeartbeatManager.instance = null;
    }

    /** Opens the prompt, lets the demo play out, picks the stars and submits. */
    static RateStarActivity submit(int stars) {
        RateStarActivity activity = Robolectric.buildActivity(RateStarActivity.class).setup().get();
        assertTrue(activity.animating);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(activity.animating);
        // The demo must leave the bar at 0 so that only the stars set below count.
        assertEquals(0f, activity.ratingBar.getRating(), 0f);
        assertTrue(activity.getSharedPreferences("main", 0).getBoolean("has_ever_show_rate_star_prompt", false));
        activity.ratingBar.setRating(stars);
        activity.findViewById(R.id.submit_btn).performClick();
        return activity;
    }

    @Test
    public void noStarsToastsAndReplaysTheDemo() {
        RateStarActivity activity = submit(0);
        assertEquals(activity.getString(R.string.th_toast_rate_stars_not_rated), ShadowToast.getTextOfLatestToast());
        // Zero stars keep the prompt open and start the demo again.
        assertTrue(activity.animating);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        RateStarActivity activity = submit(5);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The store link names this app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(), next.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewerStarsOpenFeedback() {
        RateStarActivity activity = submit(3);
        // Three stars, being fewer than five, lead to the feedback screen instead of the store.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
