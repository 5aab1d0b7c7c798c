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

/** J12: the rate-stars prompt after its demo animation. */
@RunWith(RobolectricTestRunner.class)
public class RateStarTest {
  @After
  public void dropAppSingletons() { // MainApplication registers it again for the next test
    EventBus.getDefault().unregister(HeartbeatManager.instance);
    HeartbeatManager.instance = null;
  }

  /** Opens the prompt, lets the demo play out, picks the stars and submits. */
  static RateStarActivity submit(int stars) {
    RateStarActivity a = Robolectric.buildActivity(RateStarActivity.class).setup().get();
    assertTrue(a.animating);
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    assertFalse(a.animating);
    assertEquals(0f, a.ratingBar.getRating(), 0f);
    assertTrue(a.getSharedPreferences("main", 0).getBoolean("has_ever_show_rate_star_prompt", false));
    a.ratingBar.setRating(stars);
    a.findViewById(R.id.submit_btn).performClick();
    return a;
  }

  @Test
  public void noStarsToastsAndReplaysTheDemo() {
    RateStarActivity a = submit(0);
    assertEquals(a.getString(R.string.th_toast_rate_stars_not_rated), ShadowToast.getTextOfLatestToast());
    assertTrue(a.animating);
    assertFalse(a.isFinishing());
  }

  @Test
  public void fiveStarsOpenTheStorePage() {
    RateStarActivity a = submit(5);
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    assertEquals("market://details?id=" + a.getPackageName(), next.getDataString());
    assertTrue(a.isFinishing());
  }

  @Test
  public void fewerStarsOpenFeedback() {
    RateStarActivity a = submit(3);
    assertEquals(FeedbackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(a.isFinishing());
  }
}
