/*
 * Walks the launch flow by hand. Each activity is built from the intent that the activity before
 * it started, taken from its shadow, so the test decides when the next screen runs. The first
 * LandingActivity sees a first run because Robolectric gives each test fresh preferences.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/** The first run asks for the agreement; agreeing reaches MainActivity, later starts go straight on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunShowsAgreementThenMain() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // getNextStartedActivity takes the intent off the shadow's queue and gives null when
        // nothing was started, so a missing start fails with a NullPointerException on the next
        // line.
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());

        // Passing the captured intent lets AgreementActivity see exactly what LandingActivity sent
        // it.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        agreement.findViewById(R.id.btn_agree).performClick();
        Intent landingAgain = shadowOf(agreement).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landingAgain.getComponent().getClassName());

        // the logo animation (3 s) plays, then Main opens 500 ms later
        LandingActivity second = Robolectric.buildActivity(LandingActivity.class, landingAgain).setup().get();
        // Four seconds covers the 3000 ms animation plus the 500 ms delay, 3500 ms in all. Idling
        // for less would leave no started intent.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent main = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(mainActivity.findViewById(R.id.drawer_layout).isShown());
    }
}
