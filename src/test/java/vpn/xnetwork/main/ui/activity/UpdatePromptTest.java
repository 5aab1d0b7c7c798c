/*
 * Drives the update prompt by writing a JSON entry under com_AppUpdate into the remote config's
 * fetched values, then starting MainActivity and looking for a dialog fragment tagged
 * UpdateDialogFragment. A test that starts MainActivity twice relies on preferences lasting
 * through that test, so a skip or a stored check time carries over to the second start.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvelix.common.appupdate.UpdateController;

import app.trial.server.HeartbeatManager;
import lib.common.core.PreferenceEditorProvider;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/** A newer version in remote config prompts on start until skipped, in Daily mode once a day; an older one never does. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @After
    public void dropAppSingletons() {
        // The default EventBus is static and outlives each test's application, so without this the
        // previous test's instance would stay subscribed beside the new one.
        EventBus.getDefault().unregister(HeartbeatManager.instance); // MainApplication registers it again next test
        HeartbeatManager.instance = null;
    }

    private static DialogFragment startWith(long versionCode) {
        return startWith(versionCode, "Launch");
    }

    private static DialogFragment startWith(long versionCode, String frequencyMode) {
        FirebaseRemoteConfig.getInstance().setFetchedValue("com_AppUpdate", "{\"LatestVersionCode\":" + versionCode
                + ",\"LatestVersionName\":\"9.9\",\"LatestVersionDescription\":[\"Faster servers\"],"
                + "\"LatestVersionFrequencyMode\":\"" + frequencyMode + "\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper work due within one second, then flushes pending fragment
        // transactions so a committed dialog can be found by its tag. A null result means no
        // prompt was shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
    }

    @Test
    public void newerVersionPromptsUntilSkipped() {
        DialogFragment dialog = startWith(999);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.btn_skip).performClick();
        ShadowLooper.idleMainLooper();
        // The second start shares this test's preferences, so whatever the skip stored keeps the
        // same version code, 999, from prompting again.
        assertNull(startWith(999));
    }

    @Test
    public void dailyCheckWaitsADayFromTheLastCheckNotTheLastLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceEditorProvider prefs = UpdateController.getInstance().prefHelper;
        prefs.putValue(app, "LastCheckTime", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(23));
        // 23 hours since the stored check is less than a day, so there is no prompt. This start
        // must also leave LastCheckTime unchanged, or the next step would see only 2 hours.
        assertNull(startWith(999, "Daily"));
        // two hours pass: the stored time moves back instead of the clock moving on
        prefs.putValue(app, "LastCheckTime", prefs.getLong(app, "LastCheckTime", 0) - TimeUnit.HOURS.toMillis(2));
        // The stored time is now 25 hours back (23 + 2), which is more than a day, so the prompt
        // shows.
        assertNotNull(startWith(999, "Daily"));
    }

    @Test
    public void olderVersionShowsNothing() {
        assertNull(startWith(100));
    }
}
