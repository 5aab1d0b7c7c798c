package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.trial.server.HeartbeatManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/** J16: a newer version in remote config prompts on start until skipped; an older one never does. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    @After
    public void dropAppSingletons() {
        EventBus.getDefault().unregister(HeartbeatManager.instance); // MainApplication registers it again next test
        HeartbeatManager.instance = null;
    }

    private static DialogFragment startWith(long versionCode) {
        FirebaseRemoteConfig.getInstance().setFetchedValue("com_AppUpdate", "{\"LatestVersionCode\":" + versionCode
                + ",\"LatestVersionName\":\"9.9\",\"LatestVersionDescription\":[\"Faster servers\"],"
                + "\"LatestVersionFrequencyMode\":\"Launch\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        assertNull(startWith(999));
    }

    @Test
    public void olderVersionShowsNothing() {
        assertNull(startWith(100));
    }
}
