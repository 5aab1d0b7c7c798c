package app.trial.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.vpn.StateChangeEvent;
import app.vpn.VpnManager.ConnectionState;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

/** Remote-config reads (keys <ns>_<Name>, XML defaults) and preferences shared between callers. */
@RunWith(RobolectricTestRunner.class)
public class TrialConfigTest {
  @Test
  public void remoteReadsAndSharedPreferences() {
    TrialTimeManager trial = TrialTimeManager.getInstance();
    assertEquals(4, trial.getMaxAdsCount(1));
    assertEquals(8, trial.getMaxAdsCount(2));
    assertEquals(12, trial.getMaxAdsCount(3));

    // app_HeartBeatEnabled: a connect starts the heartbeat, a disconnect stops it
    Application app = RuntimeEnvironment.getApplication();
    HeartbeatManager heartbeat = HeartbeatManager.getInstance(app);
    heartbeat.onVPNStateChangedEvent(new StateChangeEvent(null, ConnectionState.Disconnected, ConnectionState.Connected));
    assertNotNull(heartbeat.heartbeatTimer);
    heartbeat.onVPNStateChangedEvent(new StateChangeEvent(null, ConnectionState.Connected, ConnectionState.Disconnected));
    assertNull(heartbeat.heartbeatTimer);

    // the start wrote the fresh install's version and the default trial time for the next start
    assertEquals(111, app.getSharedPreferences("main", 0).getInt("version_code", 0));
    assertEquals(1800000L, app.getSharedPreferences("trial_time", 0).getLong("trial_time_left", -1));

    // the developer screen's "1 Ad for Trial Time Task" switch: every task then needs one ad
    DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
    ViewGroup appItems = developer.findViewById(R.id.tl_app);
    appItems.getChildAt(appItems.getChildCount() - 1).performClick();
    assertEquals(1, trial.getMaxAdsCount(1));
    assertEquals(1, trial.getMaxAdsCount(3));
  }
}
