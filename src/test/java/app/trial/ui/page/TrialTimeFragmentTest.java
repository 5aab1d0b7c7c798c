/*
 * Trial time tests run on Robolectric's virtual clock: ShadowSystemClock.advanceBy moves the time
 * TrialTimeManager measures, and HomeFlow.waitFor lets posted UI updates catch up. Before each
 * test, setUp clears LicenseManager's static instance by reflection and builds a new HomeFlow. The
 * tests check that idle time costs nothing and that each full card of rewarded ads adds its
 * credit. They also check that expiry disconnects, notifies and blocks new connections, while a
 * saved OK license keeps the connection up past zero.
 */
package app.trial.ui.page;

import static app.trial.ui.page.HomeFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.welvelix.license.business.LicenseManager;
import com.welvelix.license.business.model.DefaultLicense;
import com.welvelix.license.business.model.License;
import com.welvelix.license.business.model.LicenseResult;
import com.welvelix.license.business.model.LicenseSource;

import app.trial.server.TrialTimeManager;
import app.vpn.VpnManager;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.LandingActivity;
import vpn.xnetwork.main.ui.activity.MainActivity;
import vpn.xnetwork.main.ui.view.TrialTimeTaskCard;

/** The trial counts down only while connected, rewarded ads earn time, expiry cuts off the unlicensed. */
@RunWith(RobolectricTestRunner.class)
public class TrialTimeFragmentTest {
    private HomeFlow flow;
    /**
     * Fetched once when the test object is built, before setUp runs, and read directly in the
     * assertions.
     */
    private final TrialTimeManager trial = TrialTimeManager.getInstance();

    @Before
    public void setUp() throws Exception {
        Field licence = LicenseManager.class.getDeclaredField("instance"); // bound to the previous test's app
        licence.setAccessible(true);
        licence.set(null, null);
        flow = new HomeFlow();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private String homeTimeLeft() {
        // Home shows either hh:mm:ss or the unlimited string in this view.
        return ((TextView) flow.home.get().findViewById(R.id.tv_trial_time_left_number)).getText().toString();
    }

    private static Notification trialEndedNotification() {
        Context app = RuntimeEnvironment.getApplication();
        // Looks up the notification posted under this fixed id; the result is null when none has
        // been posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20210119);
    }

    @Test
    public void countsDownOnlyWhileConnected() throws Exception {
        flow.open("us-1");
        // Forty minutes pass while not connected.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(40)); // longer than the trial
        // 1800000 ms, the full 30 minutes, is still left because no time was used while idle.
        assertEquals(1800000, trial.getRemainingTime());
        assertEquals("00:30:00", homeTimeLeft());

        flow.connect();
        long atConnect = trial.getRemainingTime();
        // Some time is spent while connecting, because every waitFor step moves the clock 100 ms,
        // so only a margin of under 5 minutes is allowed.
        assertTrue(atConnect > 1800000 - 300000);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // Exactly the 600000 ms the clock moved is taken off while connected.
        assertEquals(atConnect - 600000, trial.getRemainingTime());
        long shouldShow = (atConnect - 600000) / 1000;
        // Zero-padded fixed width, so string order matches time order; for example, 1199 s gives
        // "00:19:59".
        String atMost = String.format(Locale.US, "%02d:%02d:%02d", shouldShow / 3600, shouldShow / 60 % 60, shouldShow % 60);
        // The label updates on its own tick, so the test waits until it shows no more time than is
        // left.
        waitFor(() -> homeTimeLeft().compareTo(atMost) <= 0);

        flow.disconnect();
        long left = trial.getRemainingTime();
        // More than the 10 connected minutes have been used.
        assertTrue(left < 1800000 - 600000);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        assertEquals(left, trial.getRemainingTime());
        // The same value is also saved under trial_time_left, so it outlasts the process.
        assertEquals(left, RuntimeEnvironment.getApplication().getSharedPreferences("trial_time", 0).getLong("trial_time_left", 0));
    }

    @Test
    public void rewardedAdsCountPerCardAndCreditTime() throws Exception {
        MainActivity main = flow.open("us-1");
        main.findViewById(R.id.navigation_trial_time).performClick();
        waitFor(() -> TrialTimeFragment.instance != null && TrialTimeFragment.instance.get().isResumed());
        TrialTimeFragment page = TrialTimeFragment.instance.get();
        int[] cards = {R.id.task_card1, R.id.task_card2, R.id.task_card3};
        // Credits per full card in ms: 30 minutes, 2 hours and 1 day.
        long[] credits = {1800000, 7200000, 86400000};
        // The raw trialTimeLeft field is compared, without going through getRemainingTime().
        long expected = trial.trialTimeLeft;
        for (int type = 1; type <= 3; type++) {
            final int adType = type;
            TrialTimeTaskCard card = main.findViewById(cards[type - 1]);
            TextView adsLeft = card.findViewById(R.id.tv_countdown);
            int max = trial.getMaxAdsCount(type);
            assertEquals(String.valueOf(max), adsLeft.getText().toString());
            for (int i = 1; i <= max; i++) {
                // The shown count wraps to 0 when the last ad completes a card; with max 4 it goes
                // 1, 2, 3, 0, so the label shows 4 again.
                final int shown = i % max;
                // Each round needs a loaded rewarded ad before it can be shown.
                waitFor(() -> page.rewardedAd != null && page.rewardedAd.isLoaded());
                if (i == 1) {
                    card.performClick();
                } else { // the continue-task dialog offers the next ad
                    ShadowDialog.getLatestDialog().findViewById(R.id.v_action).performClick();
                }
                waitFor(() -> trial.getAdsShownCount(adType) == shown);
                assertEquals(String.valueOf(max - shown), adsLeft.getText().toString());
            }
            // A card's credit is added once, after all of its ads are shown.
            expected += credits[type - 1];
            assertEquals(expected, trial.trialTimeLeft);
        }
        // The toast from the last card shows the day's credit as +24 hours.
        assertEquals("+24", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_number)).getText().toString());
        waitFor(() -> "27".equals(page.mCountdownView.hourText.getText().toString())); // 30 min + 30 min + 2 h + 1 day
    }

    @Test
    public void expiryDisconnectsAndNotifiesTheUnlicensed() throws Exception {
        flow.open("us-1");
        flow.connect();
        // 31 minutes is more than the 30-minute trial.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        waitFor(() -> !VpnManager.getInstance().isConnected() && "Tap to connect".equals(flow.status()));
        // Remaining time stops at 0 and does not go negative.
        assertEquals(0, trial.getRemainingTime());
        waitFor(() -> "00:00:00".equals(homeTimeLeft()) && trialEndedNotification() != null);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(trialEndedNotification().contentIntent).getSavedIntent().getComponent().getClassName());

        // The /connection_info count before the tap; if it is unchanged afterwards, the tap did
        // not request a connection.
        int queries = flow.server.requests("/connection_info").size();
        flow.tapPrimaryButton(); // no time left: the no-trial-time dialog, no connection
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_title_no_trial_time), HomeFlow.dialogTitle());
        assertEquals(queries, flow.server.requests("/connection_info").size());
    }

    @Test
    public void licensedUserIsNeverCutOff() throws Exception {
        License license = new DefaultLicense(); // as a purchase or restore saves it
        license.source = LicenseSource.PLAY_PRO_IAB;
        license.result = LicenseResult.OK;
        // The license is saved before open(), so Home already sees it when it is built.
        LicenseManager.getInstance(RuntimeEnvironment.getApplication()).saveLicense(license);
        flow.open("us-1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unlimited), homeTimeLeft());
        flow.connect();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        // A real sleep lets the tick threads run; moving the clock alone does not run them.
        Thread.sleep(3000); // trial ticks pass zero
        // The trial reaches zero, yet the connection stays up and no notification is posted.
        waitFor(() -> trial.getRemainingTime() == 0);
        assertTrue(VpnManager.getInstance().isConnected());
        assertNull(trialEndedNotification());
    }
}
